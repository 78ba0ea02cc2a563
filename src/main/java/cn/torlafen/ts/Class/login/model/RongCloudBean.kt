/*
 * Holds a single nullable token string that defaults to empty.
 */
package cn.torlafen.ts.Class.login.model

class RongCloudBean {
    var token: String? = ""
}
