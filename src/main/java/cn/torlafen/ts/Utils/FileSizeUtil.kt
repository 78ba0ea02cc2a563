package cn.torlafen.ts.Utils

import java.io.File
import java.text.DecimalFormat

object FileSizeUtil {
    private const val SIZETYPE_B = 1
    private const val SIZETYPE_KB = 2
    private const val SIZETYPE_MB = 3
    private const val SIZETYPE_GB = 4

    /**
     * 文件或文件夹的大小，按 sizeType 换算：1 B，2 KB，3 MB，4 GB
     */
    fun getFileOrFilesSize(filePath: String?, sizeType: Int): Double {
        val size = getSize(File(filePath ?: "")).toDouble()
        return when (sizeType) {
            SIZETYPE_KB -> size / 1024
            SIZETYPE_MB -> size / (1024 * 1024)
            SIZETYPE_GB -> size / (1024 * 1024 * 1024)
            else -> size
        }
    }

    /**
     * 文件或文件夹的大小，自动选单位，如 "1.5MB"
     */
    fun getAutoFileOrFilesSize(filePath: String?): String {
        val size = getSize(File(filePath ?: ""))
        val df = DecimalFormat("0.##")
        return when {
            size < 1024L -> "${size}B"
            size < 1024L * 1024 -> df.format(size / 1024.0) + "KB"
            size < 1024L * 1024 * 1024 -> df.format(size / (1024.0 * 1024)) + "MB"
            else -> df.format(size / (1024.0 * 1024 * 1024)) + "GB"
        }
    }

    /**
     * 删除文件或文件夹（连同其中所有内容）
     */
    fun remove(file: File) {
        file.deleteRecursively()
    }

    private fun getSize(file: File): Long {
        return file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }
}
