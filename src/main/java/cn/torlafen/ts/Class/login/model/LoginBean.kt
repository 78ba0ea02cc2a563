/*
 * Holds login result fields: open id, ticket, user number and two flags, all nullable strings.
 */
package cn.torlafen.ts.Class.login.model

class LoginBean {
    var openId: String? = ""
    var ticket: String? = ""
    var userNo: String? = ""
    var phoneBinding: String? = ""
    var isWechat: String? = ""
}
