/*
 * Uploads the assets a Flutter page sends with a "sendLigature" event to OSS, one file after
 * another. onCreate builds the OSS client before it registers the listener. Each event resets the
 * index and the failure flag and starts uploadOssFiles, and its completion callbacks call it again
 * for the next index. After a failure the list is replaced by an empty one, which is sent back to
 * Flutter as "eventToFlutter".
 */
package cn.torlafen.ts.Class.flutter

import android.os.Bundle
import cn.torlafen.ts.Network.retrofit.RetrofitClient

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.fluttercandies.photo_manager.core.entity.AssetEntity
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.idlefish.flutterboost.containers.FlutterBoostActivity

/**
 * Flutter page "send_ligature" that takes "sendLigature" events through FlutterBoost and puts the picked assets into OSS
 * one at a time.
 */
class SendLigatureActivity:  FlutterBoostActivity() {

    var remover: ListenerRemover? = null
    var oss:OSS?=null
    var credentialProvider: OSSCredentialProvider? = null
    // 当前上传到OSS的文件序号
    var uploadFileNu = 0
    /**
     * Holds the list from the latest event, and is replaced with an empty list once a failure is
     * reported.
     */
    var fileDatas: MutableList<AssetEntity>? = ArrayList()
    /**
     * Cleared by onFailure and set again by each new event. While it is false, the next
     * uploadOssFiles call only reports the empty list.
     */
    var isUploda = true// 上传是否未失败

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initOssService must run before the listener is added, because an event starts uploads
        // that use oss.
        initOssService()
        remover = FlutterBoost.instance().addEventListener("sendLigature", eventListener)
    }

    fun initOssService(){
        credentialProvider = OSSAuthCredentialsProvider(stsServer)
        val configuration = ClientConfiguration()
        // Timeouts are in milliseconds, so 150 * 1000 is 150 000 ms, or 150 seconds.
        configuration.connectionTimeout = 150 * 1000 // 连接超时
        configuration.socketTimeout = 150 * 1000 // socket超时
        configuration.maxConcurrentRequest = 5 // 最大并发请求数
        configuration.maxErrorRetry = 2 // 失败后最大重试次数

        oss = OSSClient(
            applicationContext, endpoint, credentialProvider, configuration
        )
        OSSLog.enableLog()

    }

    var eventListener = EventListener { name, arguments ->
        if ("sendLigature" == name && arguments?.get("upload") != null) {
            fileDatas = arguments["upload"] as MutableList<AssetEntity>?
            if(fileDatas!=null && fileDatas!!.size>0){
                isUploda = true
                uploadFileNu = 0
                uploadOssFiles()

            }
        }
    }

    // oss的 appServerUrl（设置了 ts.baseUrl 时为该服务器的 sts）
    var stsServer = RetrofitClient.baseUrlSetting?.plus("sts") ?: "https://example.com"
    // oss的 endpoint
    var endpoint = RetrofitClient.baseUrlSetting ?: "http://oss-cn-hangzhou.aliyuncs.com"

    private fun uploadOssFiles(){
        if(!isUploda) { //上传失败就恢复数据
            val arguments: MutableMap<String, Any?> = HashMap()
            fileDatas = ArrayList()
            arguments["upload"] = fileDatas
            FlutterBoost.instance().sendEventToFlutter("eventToFlutter", arguments)
            return
        }
        // Ends the chain when there is no list or the index has passed the end. For example, after
        // the last of 3 files the index is 3.
        if (fileDatas == null || uploadFileNu >= fileDatas!!.size){
            return
        }

        val file = fileDatas!![uploadFileNu]

        // The object key is the asset's displayName, and the data is read from its local path.
        val put = PutObjectRequest("examplebucket", file.displayName, file.path)
        put.progressCallback =
            OSSProgressCallback { request: PutObjectRequest?, currentSize: Long, totalSize: Long -> }

        oss!!.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                // With 3 files, a success on index 0 moves to 1 and uploads that file. A success
                // on index 2 moves to 3 and the chain ends.
                uploadFileNu++
                if (fileDatas!=null && uploadFileNu<fileDatas!!.size){
                    uploadOssFiles()
                }else{
                }
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?
            ) {

                // Record the failure so that the next call reports an empty list instead of
                // uploading. The index still moves past the failed file. The SDK passes one of
                // the two exceptions, the other is null.
                isUploda = false
                uploadFileNu++
                if (fileDatas!=null && uploadFileNu<fileDatas!!.size){
                }else{
                }

                clientExcepion?.printStackTrace()
                // The flag is now false, so this call reports an empty list and returns. If index
                // 1 of 3 fails, index 2 is not uploaded.
                uploadOssFiles()

            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener, so later "sendLigature" events no longer reach this activity.
        remover?.remove()
    }
}
