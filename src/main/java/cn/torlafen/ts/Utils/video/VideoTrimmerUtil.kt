/*
 * Re-encodes a video with FFmpegKit and reads its metadata through MediaMetadataRetriever. trim
 * builds an FFmpeg argument list whose bitrate comes from ml and runs it asynchronously. It routes
 * the session result and statistics to a VideoTrimListener, with progress scaled by
 * getLocalVideoDuration. The other helpers each open their own retriever and release it in
 * finally. They return 0 instead of throwing on a read failure, and lastName returns null or an
 * empty string.
 */
package cn.torlafen.ts.Utils.video

import android.media.MediaMetadataRetriever
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VideoTrimmerUtil {
    companion object {


        // 压缩
        fun trim(inputFile:String,callback: VideoTrimListener){
            // The output goes into the app data directory under a name stamped to the second, so
            // two trims started in the same second get the same path.
            var outputFile = StorageUtil.getAppDataDir()
            val outputName = "trimmedVideo_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(Date()) + ".mp4"
            outputFile = "$outputFile/$outputName"
            // 根据原视频码率 判断 -b:v；每个参数单独一项，路径含空格也不会被拆开
            var cmd = arrayOf("-i", inputFile, "-r", "25", "-b:v", if (ml(inputFile) > 1500) "1500k" else ml(inputFile).toString() +"k", "-vf", "scale=720:-2", "-c:v", "h264", "-preset", "veryfast", "-crf", "28", "-c:a", "copy", "-f", "mp4", outputFile)
            // Runs asynchronously at 25 fps, 720 px wide with an even height, and audio copied
            // unchanged. The video bitrate is the source's kbps capped at 1500, so a 3000 kbps
            // source gets 1500k and an 800 kbps one 800k.
            FFmpegKit.executeWithArgumentsAsync(
                cmd,
                { session ->
                    session.let {
                        // The trim listener is told of completion, cancel or failure.
                        if (ReturnCode.isSuccess(it.returnCode)){
                            callback.onFinishTrim(outputFile,outputName)
                        }else if (ReturnCode.isCancel(it.returnCode)){
                            callback.onCancel()
                        }else{
                            callback.onErrorTrim(it.returnCode?.toString())
                        }
                    }
                    // CallBack - FFmpegSessionCompleteCallback
                }, {
                    // CallBack - LogCallback
                }, { statistics ->
                    // CallBack - StatisticsCallback
                    callback.onProgress(statistics.time / getLocalVideoDuration(inputFile))
                }
            )


        }
        fun lastName(file: File?): String? {
            if (file == null) {
                return null
            }
            val name = file.name
            // Splits on every dot and keeps the last piece: clip.final.mp4 gives mp4, and a name
            // without a dot gives an empty string.
            val lastExtensionIndex = name.split(Regex("\\.")).toTypedArray()
            return if (lastExtensionIndex.size > 1) {
                lastExtensionIndex[lastExtensionIndex.size - 1]
            } else {
                ""
            }
        }
        /**
         * Returns duration in tenths of a second (milliseconds / 100), and it is re-read on every
         * statistics update. trim's progress, processed milliseconds divided by this, then runs
         * roughly 0 to 100: a 10 s clip gives 100, and 5000 ms processed reports 50.
         */
        fun getLocalVideoDuration(videoPath: String?): Int {
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(videoPath)
                return mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let { it.toInt() / 100 } ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                mmr.release()
            }
            return 0
        }


        // 宽大于高时返回 1，否则返回 0
        @Throws(IOException::class)
        fun measureWH(videoPath: String?):Int {
            var mediaMetadataRetriever = MediaMetadataRetriever()
            return try {
                mediaMetadataRetriever.setDataSource(videoPath)
                // 1920x1080 and 1080x1050 both return 1, 1080x1920 returns 0. Missing metadata
                // counts as 0.
                if ((mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()?:0) > (mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()?:0)){
                    1
                }else 0
            } catch (e: Exception) {
                0
            } finally {
                mediaMetadataRetriever.release()
            }
        }
        // 获取码率
        fun ml(videoPath: String?):Int {
            var mediaMetadataRetriever = MediaMetadataRetriever()
            return try {
                mediaMetadataRetriever.setDataSource(videoPath)
                (mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toInt()?.div(1000)) ?: 0
                // 码率
            } catch (e: Exception) {
                0
            } finally {
                mediaMetadataRetriever.release()
            }

        }



    }
}
