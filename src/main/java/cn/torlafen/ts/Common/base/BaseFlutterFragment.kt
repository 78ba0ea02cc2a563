/*
 * Subclasses FlutterBoostFragment without adding any behaviour.
 */
package cn.torlafen.ts.Common.base

import com.idlefish.flutterboost.containers.FlutterBoostFragment

class BaseFlutterFragment : FlutterBoostFragment()
