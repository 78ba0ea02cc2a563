package cn.torlafen.ts.Network.response

/**
 * 接口统一返回：code 200 成功、101 登录过期；errorCode 0 成功；message 说明；data 数据。
 * 各项都有默认值，Gson 走无参构造，缺少的字段保持默认值。
 */
data class BaseResult<T>(
    val code: Int = 0,
    val errorCode: Int = 0,
    val message: String? = "",
    val data: T? = null
)
