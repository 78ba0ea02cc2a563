/*
 * Adds signature and session headers to every POST before it goes out and leaves other methods
 * untouched. intercept reads the body's fields into a map. getSign then adds a timestamp, a
 * private key and the device idfv, sorts by key, joins the values and hashes them with MD5. The
 * time and hash go out as ts-time and ts-sign. Token, ticket and idfv come from MMKVUtil storage,
 * and any missing one is sent as an empty string.
 */
package cn.torlafen.ts.Network.interceptor

import cn.torlafen.ts.Common.Configuation
import cn.torlafen.ts.Utils.MMKVUtil
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class HeaderInterceptor: Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        val requestBuilder: Request.Builder = original.newBuilder()

        // Only POST requests are signed, and anything else proceeds as an unchanged copy of the
        // original request.
        if (original.method() == "POST"){
            // 首先获取参数
            var map = bodyToString(original)
            // A null field map is replaced by an empty one, so a body with no readable fields is
            // still signed over just the added time, key and idfv.
            val signMap = getSign(map = map?: HashMap())

            var token: String? = MMKVUtil.getInstance().getToken()
            if (token == null)token = ""
            var ticket: String? = MMKVUtil.getInstance().getTicket()
            if (ticket == null) {
                ticket = ""
            }

            // vendor 标识
            val idfv: String? = MMKVUtil.getInstance().getIdfv()

            requestBuilder
                // sign 签名需要的参数
                .addHeader("ts-time", signMap["time"] ?: "")
                .addHeader("ts-sign", signMap["sign"]?:"")
                // 给服务器验证请求服务
                .addHeader("ts-token", token)
                .addHeader("ts-ticket", ticket)
                .addHeader("ts-idfv", idfv?:"")
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json; charset=utf-8")

            requestBuilder.method(original.method(), original.body())
        }

        return chain.proceed(requestBuilder.build())
    }

    /**
     * Mutates the given map by adding ts-time, key and idfv, and returns only the time and the
     * hash. Example: body {phone=123} gives the sorted keys idfv, key, phone, ts-time, so the
     * hashed text is the idfv value, then the private key, then "123", then the timestamp, with no
     * separators.
     */
    fun getSign(map:HashMap<String,String>): HashMap<String, String> {
        val returnMap = HashMap<String,String>()
        val timeStamp = System.currentTimeMillis().toString()
        map["ts-time"] = timeStamp
        map["key"] = Configuation.private_key
        val idfv: String? = MMKVUtil.getInstance().getIdfv()
        map["idfv"] = idfv?:""
        // 按键排序后拼接所有值
        val sortedMap = map.toList().sortedBy { (key, _) -> key }.toMap()
        val list: MutableList<String> = ArrayList(sortedMap.values)
        val sb = StringBuilder()
        for (s in list) {
            sb.append(s)
        }
        val encryptInfo:String = encryption(sb.toString())
        returnMap["time"] = timeStamp
        returnMap["sign"] = encryptInfo
        return returnMap
    }

    /**
     * Form bodies contribute their still-encoded names and values, and any other body is parsed as
     * a JSON object.
     */
    private fun bodyToString(request: Request): HashMap<String,String>? {
        var map = HashMap<String,String>()
        if (request.body() is FormBody) {
            val body = request.body() as FormBody?
            for (i in 0 until body!!.size()) {
                map[body.encodedName(i)] = body.encodedValue(i)
            }
        }else {
            // The cast throws when contentType() is null, as with the empty body Retrofit sends
            // for hasBody calls without @Body. The catch then leaves the map empty, so that body
            // is not signed.
            try {
                // 没有内容类型的请求体不参与签名
                (request.body() as RequestBody).contentType() as MediaType
                map = getMap(bodyToString(request.body()))
            } catch (e: Exception) {
            }
        }
        return map
    }

    private fun bodyToString(request: RequestBody?): String? {
        return try {
            val buffer = Buffer()
            // A null body reads as an empty string. A failed write returns the text "did not
            // work", which getMap cannot parse, so it becomes an empty map.
            if (request != null) request.writeTo(buffer) else return ""
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }
    }

    fun getMap(jsonString: String?): HashMap<String, String> {
        try {
            val jsonObject = JSONObject(jsonString)
            val iterator: MutableIterator<String> = jsonObject.keys()
            var key: String
            var value: String
            val valueMap = HashMap<String, String>()
            while (iterator.hasNext()) {
                key = iterator.next()
                // Every value is turned into a string, so numbers, booleans and nested objects are
                // signed in their JSON text form; for example, 5 becomes "5".
                value = jsonObject.get(key).toString()
                valueMap[key] = value
            }
            return valueMap
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return HashMap<String, String>()
    }

    /**
     * Returns the lowercase hex MD5 of the text's UTF-8 bytes, which is 32 characters long, or an
     * empty string if MD5 is unavailable.
     */
    private fun encryption(plainText: String): String {
        var re_md5 = ""
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(plainText.toByteArray())
            val b = md.digest()
            var i: Int
            val buf = StringBuffer("")
            for (offset in b.indices) {
                i = b[offset].toInt()
                // Kotlin bytes are signed, so -1 becomes 255 and prints as "ff". Values below 16
                // get a leading zero, so 10 prints as "0a".
                if (i < 0) i += 256
                if (i < 16) buf.append("0")
                buf.append(Integer.toHexString(i))
            }
            re_md5 = buf.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return re_md5
    }
}
