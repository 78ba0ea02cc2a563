/*
 * A string counts as empty only when it is null or equal to the empty literal, so whitespace is
 * non-empty.
 */
package cn.torlafen.ts.Utils

class StringUtils {
    companion object {
        /**
         * 判空
         */
        fun isEmpty(content: String?): Boolean {
            return content == null || "" == content
        }
    }
}
