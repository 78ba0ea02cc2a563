package cn.torlafen.ts.Class.home

import com.idlefish.flutterboost.containers.FlutterBoostFragment

/**
 * 首页 Flutter 页面（路由 "/"），全部行为来自 FlutterBoostFragment
 */
class HomeFlutterFragment : FlutterBoostFragment() {
}
