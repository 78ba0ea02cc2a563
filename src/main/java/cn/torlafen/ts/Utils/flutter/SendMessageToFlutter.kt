/*
 * Sends environment details to Dart over a method channel on the shared Flutter engine. One map
 * holds the debug flag, stored token, ticket and idfv, the bar heights and the version name, and
 * it is passed in a single invocation. If the engine or its messenger is null, nothing is sent.
 */
package cn.torlafen.ts.Utils.flutter

import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Common.Configuation
import cn.torlafen.ts.Utils.DensityUtils
import cn.torlafen.ts.Utils.DeviceUtils
import cn.torlafen.ts.Utils.MMKVUtil
import io.flutter.plugin.common.MethodChannel

class SendMessageToFlutter {
    companion object {
        /**
         * 注册环境化信息
         */
        fun registeredEvnInfo(){
            val  methodChannel =
                App.engine?.dartExecutor?.binaryMessenger?.let { MethodChannel(it, "com.torlafen.native") }

            val argument = HashMap<String,Any>()
            argument["IEnvironmentConfig"] = Configuation.DEBUG.toString()
            // Missing stored values are sent as empty strings, because the map accepts only
            // non-null values.
            argument["ts-token"] = MMKVUtil.getInstance().getToken()?:""
            argument["ts-ticket"] = MMKVUtil.getInstance().getTicket()?:""
            argument["ts-KNavHeight"] = DensityUtils.dp2pxDouble(App.instance,44f)
            argument["ts-KTabBarHeight"] = DensityUtils.dp2pxDouble(App.instance,60f)
            argument["ts-idfv"] = MMKVUtil.getInstance().getIdfv()?:""
            argument["ts-version"] = DeviceUtils.getVerName()

            // The Dart side must handle "RegisteredEvnInfo" on the "com.torlafen.native" channel.
            methodChannel?.invokeMethod("RegisteredEvnInfo", argument)
        }
    }
}
