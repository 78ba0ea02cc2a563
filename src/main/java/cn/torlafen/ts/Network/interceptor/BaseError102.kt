/*
 * Holds an error body's code, errorCode, message and reason/email details, and its private setters
 * let outside code read but not change them.
 */
package cn.torlafen.ts.Network.interceptor

class BaseError102 {

    var code = 0
        private set
    var errorCode = 0
        private set
    var message: String? = null
        private set
    var data: BaseErrorData? = null
        private set

    class BaseErrorData {
        var reason = ""
        var email = ""
    }
}
