/*
 * Offers logging entry points for HTTP bodies, headers, API calls, info and errors, plus two tag
 * constants.
 */
package cn.torlafen.ts.Utils

object LogUtil {
    private const val TAG = "mvvm_log"
    private const val TAG_NET = "mvvm_net"
    fun showHttpLog(message: String?) {
    }

    fun showHttpHeaderLog(message: String?) {
    }

    fun showHttpApiLog(message: String?) {
    }

    fun i(message: String?) {
    }

    fun e(message: String?) {
    }
}
