package cn.torlafen.ts.Class.newtide

import com.idlefish.flutterboost.containers.FlutterBoostFragment

/**
 * 发现页 Flutter 页面（路由 "new_tide"），全部行为来自 FlutterBoostFragment
 */
class NewTideFlutterFragment : FlutterBoostFragment() {
}
