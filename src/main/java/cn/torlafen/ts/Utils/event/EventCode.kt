/*
 * Lists the event kinds: login, logout, login success and refresh.
 */
package cn.torlafen.ts.Utils.event

enum class EventCode {
    /**
     * 登录
     */
    LOGIN,

    /**
     * 登录登出
     */
    LOGIN_OUT,

    /**
     * 登录成功
     */
    LOGIN_SUCCESS,

    /**
     * 刷新
     */
    REFRESH
}
