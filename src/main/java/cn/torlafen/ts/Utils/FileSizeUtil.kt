/*
 * Measures a file or a whole directory tree by walking it top-down and summing the lengths of
 * every regular file. Deletion removes the tree recursively.
 */
package cn.torlafen.ts.Utils

import java.io.File
import java.text.DecimalFormat

object FileSizeUtil {
    /**
     * 文件或文件夹的大小，单位 MB（调用处的 sizeType 都是 3）
     */
    fun getFileOrFilesSize(filePath: String?, sizeType: Int): Double {
        // Divides bytes by 1048576, so 3145728 bytes gives 3.0.
        return getSize(File(filePath ?: "")).toDouble() / (1024 * 1024)
    }

    /**
     * 文件或文件夹的大小，自动选单位，如 "1.5MB"
     */
    fun getAutoFileOrFilesSize(filePath: String?): String {
        val size = getSize(File(filePath ?: ""))
        val df = DecimalFormat("0.##")
        return when {
            size < 1024L -> "${size}B"
            // Thresholds are binary: 1536 bytes prints "1.5KB" and 1023 bytes prints "1023B".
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
