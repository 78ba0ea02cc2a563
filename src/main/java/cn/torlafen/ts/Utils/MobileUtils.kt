/*
 * Masks the middle four digits of an 11-character mobile number.
 */
package cn.torlafen.ts.Utils

class MobileUtils {
    companion object {
        /**
         * 手机加密
         */
        fun mobileEncrypt(mobile: String): String? { //非空处理
            // Empty input, or input whose length is not 11, comes back unchanged. For example,
            // 13812345678 becomes 138****5678.
            return if (StringUtils.isEmpty(mobile) || mobile.length != 11) {
                mobile
            } else mobile.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
            //正则表达式解析手机号 3-4-4
        }
    }
}
