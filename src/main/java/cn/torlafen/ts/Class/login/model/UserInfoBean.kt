/*
 * Wraps a profile view: background image, nested UserBean, and fan and follow counts as strings,
 * plus top-level copies of several UserBean fields, with userId here held as a string rather than
 * an Int.
 */
package cn.torlafen.ts.Class.login.model

class UserInfoBean {
    var backgroundWall: String? = ""
    var userInfo: UserBean?=null
    var fansCount: String? = ""
    var focusCount: String? = ""
    var userId: String? = ""
    var isHideFans: String? = ""//是否隐藏粉丝（0-否 1-是）
    var tsId: String? = ""
    var nickName: String? = ""
    var logo: String? = ""
    var isOwn: Boolean? = false
    var isEnterprise: String? = "" // 是否是企业机构 0 否 1 是
    var isGender: String? = ""
    var intro: Any? = ""//个人简介
    var ipAddr: String? = ""//注册IP

}
