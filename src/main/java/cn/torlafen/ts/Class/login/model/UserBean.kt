/*
 * Holds one user's profile and follow-state fields; every property is nullable with an empty, zero
 * or false default, and flags such as isHideFans use 0 or 1 strings.
 */
package cn.torlafen.ts.Class.login.model

class UserBean {
    var userId: Int? = 0
    var tsId: String? = ""
    var isFocus: Boolean? = false
    var nickName: String? = ""
    var logo: String? = ""
    var isHideFans: String? = ""//是否隐藏粉丝（0-否 1-是）
    var isOwn: Boolean? = false
    var isEnterprise: String? = "" // 是否是企业机构 0 否 1 是
    var isGender: String? = ""
    var intro: Any? = ""//个人简介
    var ipAddr: String? = ""//注册IP
    var isBeFocus: Boolean? = false
}
