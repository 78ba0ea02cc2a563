/*
 * Picks the base URL according to the debug flag.
 */
package cn.torlafen.ts.Network

import cn.torlafen.ts.Common.Configuation

class URLConstant {

    companion object{
        /**
         * Both constants are compile-time const vals, so reading them before their declarations
         * still yields their values.
         */
        val BASE_URL = if (Configuation.DEBUG)BASE_URL_DEBUG else BASE_URL_RELEASE

        private const val BASE_URL_DEBUG = "https://api.service.example/"
        private const val BASE_URL_RELEASE: String = "https://api.service.example/"
    }


}
