package cn.torlafen.ts.Utils

class StringBuildUtis {
    companion object {
        /**
         * 拼接字符串
         *
         * @param s 新内容
         * @param build 被清空后写入新内容的 StringBuilder
         * @return build
         */
        fun getStringContent(s: String, build: StringBuilder): StringBuilder {
            // Reuses the caller's builder: old content is cleared and the same instance is
            // returned.
            build.delete(0, build.length)
            build.append(s)
            return build
        }
    }
}
