/*
 * Carries a failed request's HTTP code, message, display flag and API index.
 */
package cn.torlafen.ts.Network.error

class ErrorResult @JvmOverloads constructor(
    var code: Int = 0,
    var errMsg: String? = "",
    var show: Boolean = false,
    var index: Int = 0
)
