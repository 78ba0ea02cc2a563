/*
 * Pairs a nullable token string with a nullable integer expiry defaulting to zero.
 */
package cn.torlafen.ts.Class.login.model

class TokenBean {
    var token: String? = ""
    var expiry: Int? = 0
}
