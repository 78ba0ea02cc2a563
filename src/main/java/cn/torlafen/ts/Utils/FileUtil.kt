/*
 * Creates the chosen download folder if it is absent and returns its absolute path, so callers can
 * write into it directly.
 */
package cn.torlafen.ts.Utils

import android.content.Context
import android.os.Environment
import java.io.File

object FileUtil {
    /**
     * 更新包的下载目录：应用私有外部存储的 Download（不可用时用内部 files/download），
     * 都在 FileProvider 的 file_paths 范围内
     */
    fun getSpecificDownloadPath(context: Context): String {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: File(context.filesDir, "download")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }
}
