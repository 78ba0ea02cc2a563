/*
 * Turns a thrown exception into an ErrorResult that callers can show, keeping the HTTP status when
 * there is one.
 */
package cn.torlafen.ts.Network.error

import retrofit2.HttpException

object ErrorUtil {

    /**
     * code stays 0 for anything but HttpException, such as a timeout, and a null or empty message
     * falls back to a fixed retry prompt.
     */
    fun getError(e:Throwable): ErrorResult {
        val result = ErrorResult()
        if (e is HttpException){
            result.code = e.code()
        }
        result.errMsg = e.message
        if (result.errMsg.isNullOrEmpty()) result.errMsg = "网络请求失败，请重试"
        return result
    }

    /**
     * Works like the one-argument version but also records in index which API failed.
     */
    fun getError(apiIndex:Int, e:Throwable): ErrorResult {
        val result = ErrorResult()
        result.index = apiIndex
        if (e is HttpException){
            result.code = e.code()
        }
        result.errMsg = e.message
        if (result.errMsg.isNullOrEmpty()) result.errMsg = "网络请求失败，请重试"
        return result
    }
}
