/*
 * Calling both path getters at startup creates the data folder and the download folder as a side
 * effect.
 */
package cn.torlafen.ts.Utils

import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Utils.video.StorageUtil

object SysUtils {
    /**
     * 创建应用的文件夹：数据目录（压缩后的图片、视频）和更新包下载目录，取路径时不存在即创建
     */
    fun initFiles() {
        StorageUtil.getAppDataDir()
        FileUtil.getSpecificDownloadPath(App.instance)
    }
}
