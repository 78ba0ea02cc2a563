/*
 * Resolves the app's data folder through App.instance, recreates it whenever it is missing, and
 * returns its absolute path.
 */
package cn.torlafen.ts.Utils.video

import cn.torlafen.ts.Class.mvvm.App
import java.io.File

object StorageUtil {
    /**
     * 应用数据目录：应用私有外部存储（不可用时用内部 files 目录）下的 data 文件夹，不存在时创建。
     * 清理缓存会删除整个目录，所以每次取路径都确保它存在。
     */
    fun getAppDataDir(): String {
        val context = App.instance
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "data")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }
}
