package cn.torlafen.ts.Utils

import com.idlefish.flutterboost.containers.FlutterBoostActivity

/**
 * 透明背景的 Flutter 页面容器（opaque 为 false 的路由），透明由清单中的主题提供
 */
class TransparencyPageActivity : FlutterBoostActivity() {
}
