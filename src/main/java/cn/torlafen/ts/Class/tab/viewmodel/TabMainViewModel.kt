/*
 * Runs the main tab's background work: an app update check, a dislike request, and uploading a
 * list of picked images and videos to OSS, with the result reported to the Flutter side through
 * FlutterBoost events. An upload run starts with getOssToken. launch1 stores the returned
 * endpoint, bucket and folder, initOssService builds the OSS client, and uploadOssFiles walks
 * fileDatas one entry at a time. Images are compressed and then uploaded. A video is trimmed and
 * uploaded, then its thumbnail is compressed and uploaded, with uploadFileNu and isUploadThumbnail
 * acting as the shared cursor. Each finished upload writes the public URL into the entry's map and
 * calls uploadOssFiles again. Worker-thread and SDK callbacks post numbered messages to handle,
 * which turns them into success, progress or error events.
 */
package cn.torlafen.ts.Class.tab.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.torlafen.ts.Class.login.LoginActivity
import cn.torlafen.ts.Class.mvvm.App
import cn.torlafen.ts.Class.tab.model.OssTokenBean
import cn.torlafen.ts.Class.tab.model.UpdateInfo
import cn.torlafen.ts.Common.base.BaseViewModel
import cn.torlafen.ts.Network.error.ErrorUtil
import cn.torlafen.ts.Network.response.BaseResult
import cn.torlafen.ts.Utils.ActivityUtil
import cn.torlafen.ts.Utils.DeviceUtils
import cn.torlafen.ts.Utils.LogUtil
import cn.torlafen.ts.Utils.MMKVUtil
import cn.torlafen.ts.Utils.ScreenUtils
import cn.torlafen.ts.Utils.ToastUtils
import cn.torlafen.ts.Utils.video.StorageUtil
import cn.torlafen.ts.Utils.video.VideoTrimListener
import cn.torlafen.ts.Utils.video.VideoTrimmerUtil
import cn.torlafen.ts.Utils.view.UpdateVersionPop
import cn.torlafen.ts.databinding.ActivityTabMainBinding
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.hw.videoprocessor.VideoProcessor
import com.idlefish.flutterboost.FlutterBoost
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * 首页Viewmodel
 */
class TabMainViewModel : BaseViewModel<ActivityTabMainBinding>() {
    /**
     * Set by observe and cleared in onDestory. It is the context for the update popup, Luban and
     * VideoProcessor, so those calls need observe to have run first.
     */
    var activity: Activity? = null

    /**
     * Asks the app-version endpoint with developType 0 and gives updateInfo to
     * BaseViewModel.launch as the target LiveData. The observer in observe decides whether to show
     * the update popup.
     */
    fun getUpdateInfo(isShowLoading: Boolean = false) {
        launch({
            httpUtil.getUpdateInfo("api/user/appVersion", hashMapOf("developType" to "0"))
        }, updateInfo, isShowLoading, false)
    }

    var ossTokenData: MutableLiveData<OssTokenBean> = MutableLiveData()
    var disLikeData: MutableLiveData<List<String>> = MutableLiveData()
    var updateInfo: MutableLiveData<UpdateInfo> = MutableLiveData()
    /**
     * Index 1 makes launch1 treat the response as OSS credentials, fill endpoint, bucketName and
     * bucketFile, and call initOssService. fileDatas and uploadType must therefore be in place
     * before this call.
     */
    fun getOssToken(isShowLoading: Boolean = false) {
        launch1({
            httpUtil.getOssToken("api/oss/getToken")
        }, ossTokenData, isShowLoading, false, 1)
    }


    /**
     * Index 2 makes launch1 show a toast when the request succeeds.
     */
    fun dislike(isShowLoading: Boolean = false, notesId: String, userId: String) {
        launch1({
            httpUtil.dislike("api/notes/dislike", hashMapOf("notesId" to notesId, "userId" to userId))
        }, disLikeData, isShowLoading, false, 2)
    }


    /**
     * Each entry is one picked asset. assetType is compared against "image" and "video", file is
     * its local path, and a video also carries a thumbnail path. Uploads overwrite file and
     * thumbnail in place with public URLs, so after success the list holds URLs.
     */
    var fileDatas: List<HashMap<String, String>> = ArrayList()
    /**
     * Once this is false, the next uploadOssFiles call ends the run with an error message. In this
     * class only compressImage's error path sets it.
     */
    var isUploda = true
    /**
     * Overwritten from the token response before initOssService reads it.
     */
    var endpoint = "http://oss-cn-hangzhou.aliyuncs.com"
    var stsServer = "https://example.com"
    var bucketName = ""
    /**
     * Folder prefix for object keys, taken from the token's bucket: user when uploadType is 1,
     * notes otherwise.
     */
    var bucketFile = ""
    var oss: OSS? = null
    var credentialProvider: OSSCredentialProvider? = null

    /**
     * True while the update popup is on screen. The popup's dismiss callback resets it.
     */
    var isShowDialog = false

    @SuppressLint("NotifyDataSetChanged")
    override fun observe(activity: Activity, owner: LifecycleOwner) {
        this.activity = activity
        ossTokenData.observe(owner) {
            // Clears isVideo, so the result event reports uploadType 1 unless a video upload
            // succeeds later.
            isVideo = false
            endpoint = it.oss_bucket_url ?: ""
            bucketName = it.bucketName ?: ""
            LogUtil.e("uploadType$uploadType")
            if (1 == uploadType) {
                bucketFile = it.bucket?.user ?: ""
            } else {
                bucketFile = it.bucket?.notes ?: ""
            }

        }

        updateInfo.observe(owner) {//检测更新
            if (DeviceUtils.compareVersion(DeviceUtils.getVerName(), it.version) < 0) {//小于服务器的版本号则提示更新
                val notSho = MMKVUtil.getInstance().getNotUpdate()
                // getNotUpdate may hold a stored version string. The popup is hidden only when
                // that value equals the server version, so any other server version prompts again.
                if (notSho == null || notSho == "" || !notSho.equals(it.version)) {
                    isShowDialog = true
                    // The popup cannot be dismissed by touching outside or pressing back, and it
                    // is capped at the screen width.
                    XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                        .maxWidth(ScreenUtils.getScreenWidth(activity))
                        .asCustom(UpdateVersionPop(activity, it) {
                            isShowDialog = false
                        }).show()
                }
            }
        }
    }


    fun initOssService(ossTokenBean: OssTokenBean) {
        // Builds STS credentials from the token response. A missing Credentials object passes null
        // for all three values.
        credentialProvider =
            OSSStsTokenCredentialProvider(ossTokenBean.Credentials?.AccessKeyId, ossTokenBean.Credentials?.AccessKeySecret, ossTokenBean.Credentials?.SecurityToken)
        val conf = ClientConfiguration()
        // 150 * 1000 ms is 150 seconds, used for both the connect and socket timeouts.
        conf.connectionTimeout = 150 * 1000 // 连接超时
        conf.socketTimeout = 150 * 1000 // socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        // The client is built from the endpoint launch1 just stored, so endpoint must be set
        // before this method runs.
        oss = OSSClient(App.instance, endpoint, credentialProvider, conf)
        OSSLog.enableLog() //开启OSS日志
        uploadOssFiles()
    }

    /**
     * Index of the entry being uploaded. It advances only in ossUpload's success callback, after
     * an image or after a video's thumbnail.
     */
    var uploadFileNu = 0
    /**
     * False while a video's own file is being handled and true while its thumbnail is. Each image
     * success sets it back to false.
     */
    var isUploadThumbnail = false
    /**
     * Each call handles at most one entry and then returns. The next call comes from an upload or
     * compression callback, so the run is a callback chain, not a loop. It resumes from whatever
     * uploadFileNu and isUploadThumbnail currently hold.
     */
    fun uploadOssFiles() {
        if (!isUploda) {
            // A failed step earlier in the run becomes the error event here.
            val msg = Message.obtain()
            msg.what = 2
            handle.sendMessage(msg)
            return
        }
        // With two entries, the call made after uploadFileNu reaches 2 posts message 1, which
        // sends the success event with the updated fileDatas.
        if (fileDatas.size <= uploadFileNu) {
            val msg = Message.obtain()
            msg.what = 1
            handle.sendMessage(msg)
            return
        }
        val map = fileDatas[uploadFileNu]
        // Images and video thumbnails share compressImage, which picks the path by assetType. The
        // video file itself is trimmed first.
        if ("image" == map["assetType"]) {
            compressImage(uploadFileNu)
        } else {
            if (isUploadThumbnail) {//上传缩略图
                compressImage(uploadFileNu)
            } else {
                // Trimming runs on a new thread, and its callbacks post to handle. If the entry
                // has no file key, the thread ends without posting anything.
                Thread {
                    val file = map["file"]
                    if (file != null) {
                        VideoTrimmerUtil.trim(file, object : VideoTrimListener {
                            // 视频开始裁剪
                            override fun onStartTrim() {

                            }

                            // 裁剪出错
                            override fun onErrorTrim(msg: String?) {
                                val msg = Message.obtain()
                                msg.what = 2
                                handle.sendMessage(msg)
                            }

                            override fun onProgress(it: Int) {
                                // A value of 100 or more posts two progress messages, 100.0 and
                                // then the raw value. A value of 40 posts only 40.0.
                                if (it > 100 || it == 100) {
                                    val msg = Message.obtain()
                                    msg.what = 3
                                    msg.obj = 100.0
                                    handle.sendMessage(msg)
                                }
                                val msg = Message.obtain()
                                msg.what = 3
                                msg.obj = it.toDouble()
                                handle.sendMessage(msg)
                            }

                            // 视频裁剪完成
                            override fun onFinishTrim(url: String?, outputName: String?) {
                                val msg = Message.obtain()
                                msg.what = 3
                                msg.obj = 100.0
                                handle.sendMessage(msg)
                                // The trimmed output path replaces the original, so ossUpload
                                // sends the trimmed file. A null url becomes an empty path.
                                fileDatas[uploadFileNu]["file"] = url ?: ""
                                ossUpload(uploadFileNu)
                            }

                            override fun onCancel() {
                                val msg = Message.obtain()
                                msg.what = 2
                                handle.sendMessage(msg)
                            }

                        })
                    }
                }.start()
            }
        }
    }


    /**
     * Uploads the file or thumbnail of entry i under a random name. The success callback then
     * moves the shared cursor and re-enters uploadOssFiles.
     */
    fun ossUpload(i: Int) {
        val map = fileDatas[i]
        // A name is a random UUID, an underscore and the current milliseconds. Only the extension
        // depends on the kind: .mp4 for a video file, .jpg for images and thumbnails.
        var objectName: String = if ("image" == map["assetType"]) {
            UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + ".jpg"
        } else {
            if (isUploadThumbnail) {//缩略图片名称
                UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + ".jpg"
            } else {//视频名称
                UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + ".mp4"
            }
        }
        //上传
        val put = PutObjectRequest(
            bucketName, "$bucketFile/${objectName}", map[if (isUploadThumbnail) "thumbnail" else "file"]
        )
        // The progress callback is empty, so upload progress is not forwarded. Only trimming
        // reports percentages.
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize -> }
        oss!!.asyncPutObject(put,

            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                    // Reads the entry through uploadFileNu rather than i. Within the chain they
                    // are the same index, because the cursor moves only in this callback.
                    val map = fileDatas[uploadFileNu]
                    if ("video" == fileDatas[uploadFileNu]["assetType"]) {
                        isVideo = true
                        if (!isUploadThumbnail) {
                            delFile(map["file"].toString())
                            // The object key is bucketFile/name, so the stored URL keeps that
                            // folder prefix.
                            map["file"] = "http://assets.example/" + request?.objectKey
                        } else {
                            delFile(map["thumbnail"].toString())
                            map["thumbnail"] = "http://assets.example/" + request?.objectKey
                        }
                    } else {
                        map["file"] = "http://assets.example/" + request?.objectKey

                    }
                    // For a video, the first success (the file) keeps the cursor and switches to
                    // the thumbnail, and the second success moves to the next entry. An image
                    // moves on straight away.
                    if ("video" == fileDatas[uploadFileNu]["assetType"] && !isUploadThumbnail) {//视频需要缩略图
                        isUploadThumbnail = true
                    } else {
                        uploadFileNu++
                        isUploadThumbnail = false
                    }
                    LogUtil.e("-------------------osss成功---")
                    uploadOssFiles()
                }

                // The run stops here with an error event, and uploadOssFiles is not called again.
                override fun onFailure(putObjectRequest: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                    clientExcepion?.printStackTrace()
                    LogUtil.e("-------------------osss异常---")
                    LogUtil.e("-------------------osss异常222---")

                    val msg = Message.obtain()
                    msg.what = 2
                    handle.sendMessage(msg)
                }

            })
    }

    /**
     * Compresses the image, or a video's thumbnail, of entry i into the app data directory. It
     * writes the compressed path back into the entry and then uploads it.
     */
    private fun compressImage(i: Int) {
        val file1 = fileDatas[i]["file"]
        val imagetype = fileDatas[i]["assetType"]
        var filepath = if ("video" == imagetype) {
            fileDatas[i]["thumbnail"]
        } else {//图片
            file1
        }

        val outpath = StorageUtil.getAppDataDir()
        val f = File(filepath)

        // ignoreBy(50) sets Luban's size threshold below which a file is kept as is. The filter
        // keeps empty paths and .gif files out of compression.
        Luban.with(activity).load(f)
            .ignoreBy(50)
            .setTargetDir(outpath)
            .filter { path ->
                if (TextUtils.isEmpty(path)) {
                    return@filter false
                }
                val extSuffix = path.lowercase(Locale.getDefault())
                if (extSuffix.endsWith(".gif")) {
                    return@filter false
                }
                return@filter true
            }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {

                }

                override fun onSuccess(file: File) {
                    val map = fileDatas[i]
                    if ("video" == imagetype) {//缩略图
                        // The compressed path goes back into the same key it was read from, so
                        // ossUpload finds it under that key.
                        map["thumbnail"] = file.path ?: ""
                    } else {//图片
                        map["file"] = file.path ?: ""
                    }
                    LogUtil.e("-------------------图片成功")
                    ossUpload(i)

                }

                override fun onError(e: Throwable) {
                    // This flag makes the uploadOssFiles call below report failure instead of
                    // continuing.
                    isUploda = false
                    LogUtil.e("-------------------图片压缩异常")
                    uploadOssFiles()

                }
            })
            .launch()

    }

    /**
     * 压缩视频
     */
    fun compressVideo2(path: String?, callback: Handler.Callback) {
        // The output name carries a yyyyMMdd_HHmmss stamp, so two calls in the same second share
        // one path.
        val dateString =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val outputFile =
            StorageUtil.getAppDataDir() + "/trimmedVideo_" + dateString + ".mp4"
        Thread {
            var b = false
            try {
                val mediaMetadataRetriever: MediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(path)
                var outWidth = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                )?.toInt() ?: 0
                var outHeight = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                )?.toInt() ?: 0
                val bitrate = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_BITRATE
                )?.toInt() ?: 0
                mediaMetadataRetriever.release()
                // Width, height and bitrate are halved with integer division: 1920x1080 at 8000000
                // becomes 960x540 at 4000000. Missing metadata stays 0.
                outWidth /= 2
                outHeight /= 2
                val start = System.currentTimeMillis()
                VideoProcessor
                    .processor(activity)
                    .input(path)
                    .output(outputFile)
                    .outWidth(outWidth)
                    .outHeight(outHeight)
                    .bitrate(bitrate / 2)
                    .process()
                // b is true only when process() returned without throwing.
                b = true
            } catch (e: Exception) {
                b = false
                LogUtil.e("-------------------视频压缩异常----------")
                LogUtil.e(e.toString())
                e.printStackTrace()
            }
            // The callback runs on this worker thread. On failure its message carries no file.
            if (b) {
                LogUtil.e("-------------------视频成功----------")
                val msg = Message.obtain()
                msg.obj = outputFile
                callback.handleMessage(msg)
            } else {
                callback.handleMessage(Message.obtain())
            }
        }.start()
    }

    /**
     * 1 sends results under event_upload_user_asset and uses the bucket's user folder. Any other
     * value uses event_upload_asset and the notes folder.
     */
    var uploadType = 0
    var isFlutterUpdate = false
    /**
     * Set by a successful video upload and reported to Flutter as uploadType 2. Runs without a
     * video upload report 1.
     */
    var isVideo = false
    fun sendFlutterError() {
        val maphm: HashMap<String, Any> = HashMap()
        // fileDatas is replaced with an empty list before sending, so Flutter receives an empty
        // asset list on error and the previous entries are dropped.
        fileDatas = ArrayList<HashMap<String, String>>()
        if (uploadType == 1) {//修改用户头像
            maphm["event_upload_user_asset"] = fileDatas
        } else {//单纯的上传视频或上传图片
            maphm["event_upload_asset"] = fileDatas
            if (isVideo) {//上传的视频
                maphm["uploadType"] = 2
            } else {
                maphm["uploadType"] = 1
            }
        }
        FlutterBoost.instance().sendEventToFlutter("event_upload_asset_call_back", maphm)
    }

    /**
     * Sends the same event name as the error path, but with fileDatas intact, whose file and
     * thumbnail values are now URLs.
     */
    fun sendFlutterSucess() {
        val maphm: HashMap<String, Any> = HashMap()
        if (uploadType == 1) {//修改用户头像
            maphm["event_upload_user_asset"] = fileDatas
        } else {//单纯的上传视频或上传图片
            maphm["event_upload_asset"] = fileDatas
            if (isVideo) {//上传的视频
                maphm["uploadType"] = 2
            } else {
                maphm["uploadType"] = 1
            }

        }
        FlutterBoost.instance().sendEventToFlutter("event_upload_asset_call_back", maphm)
    }

    /**
     * The percentage is forwarded as given, on the trimmer's 0 to 100 scale.
     */
    fun sendFlutterSucess(percentage: Double) {
        val maphm: HashMap<String, Any> = HashMap()
        maphm["percentage"] = percentage
        FlutterBoost.instance().sendEventToFlutter("upload_progress", maphm)
    }


    /**
     * Handler() binds to the looper of the thread that constructs the view model, so messages from
     * trim threads and SDK callbacks run their Flutter sends there. 1 means done, 3 carries a
     * Double percentage, and every other code, including 2, is an error.
     */
    val handle: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    sendFlutterSucess()
                }
                3 -> {
                    sendFlutterSucess(msg.obj as Double)
                }
                else -> {
                    sendFlutterError()
                }
            }
        }
    }


    override fun onDestory() {
        // Drops the activity reference before the base cleanup, so the view model no longer holds
        // the screen.
        activity = null
        super.onDestory()
    }

    fun delFile(f: String) {
    }

    /**
     * index picks the follow-up: 1 treats data as an OssTokenBean and starts the upload chain (a
     * failed request reports the upload failed), 2 shows a toast. A call succeeds only when
     * errorCode is 0 and code is 200. Code 101 opens the login screen.
     */
    fun <T> launch1(
        block: suspend CoroutineScope.() -> BaseResult<T>,
        liveData: MutableLiveData<T>,
        isShowLoading: Boolean = false,
        isShowError: Boolean = true,
        index: Int = 0
    ) {
        // Runs in viewModelScope, so the request is cancelled together with the view model.
        viewModelScope.launch {
            try {
                val result = block()
                if (result.errorCode == 0 && result.code == 200) {
                    if (index == 1) {
                        //获取数据
                        val beans: OssTokenBean = result.data as OssTokenBean
                        endpoint = beans.oss_bucket_url ?: ""
                        bucketName = beans.bucketName ?: ""
                        if (1 == uploadType) {
                            bucketFile = beans.bucket?.user ?: ""
                        } else {
                            bucketFile = beans.bucket?.notes ?: ""
                        }
                        // These fields are assigned before initOssService because the client is
                        // built from endpoint.
                        initOssService(beans)
                    } else if (index == 2) {
                        ToastUtils.showToast("操作成功")
                    }

                } else {
                    if (result.code == 101) {
                        ActivityUtil.navigateTo(LoginActivity::class.java)
                    }
                    LogUtil.showHttpApiLog("请求异常>>${result.message}")
                    // 没拿到 OSS token，等待中的上传收到失败
                    if (index == 1) handle.sendEmptyMessage(2)
                }
            } catch (e: Throwable) {
                LogUtil.showHttpApiLog("请求异常>>${e.message}")
                // Marks the parsed error with isShowError. The token and dislike calls pass false.
                ErrorUtil.getError(e).show = isShowError
                if (index == 1) handle.sendEmptyMessage(2)
            }
        }
    }
}
