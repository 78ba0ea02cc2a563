/*
 * Fragment hosting a FlutterBoost page, inheriting all behavior unchanged from
 * FlutterBoostFragment.
 */
package cn.torlafen.ts.Class.mine

import com.idlefish.flutterboost.containers.FlutterBoostFragment

class MineFlutterFragment : FlutterBoostFragment() {
}
