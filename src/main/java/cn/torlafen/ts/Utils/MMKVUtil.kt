/*
 * Saves and reads string and int values under prefixed keys in the default MMKV instance.
 * getInstance creates the singleton and opens the store in the same step, so it must run before
 * any accessor, because each accessor dereferences mmkv with !!.
 */
package cn.torlafen.ts.Utils

import com.tencent.mmkv.MMKV

class MMKVUtil {

     /**
      * Prefix joined to every key: torlafen_ plus ts-token gives torlafen_ts-token. Changing it
      * leaves values saved under the old prefix unreachable.
      */
     var tag="torlafen_"

    companion object {
        // 代表单例模式当中的单例
        @Volatile
        private var mmkvUtil: MMKVUtil? = null
        private var mmkv: MMKV? = null
        fun getInstance(): MMKVUtil {
            if (mmkvUtil == null) {
                synchronized(this) {
                    // The second null check inside the lock stops two threads from both creating
                    // an instance.
                    if (mmkvUtil == null) {
                        mmkvUtil = MMKVUtil()
                        mmkv = MMKV.defaultMMKV()
                    }
                }
            }
            return mmkvUtil!!
        }
    }

    fun saveToken(token: String?) {
        mmkv!!.encode("$tag"+"ts-token", token)
    }

    fun getToken(): String? {
        return mmkv!!.decodeString("$tag"+"ts-token")
    }

    fun saveTicket(ticket: String?) {
        mmkv!!.encode("$tag"+"ts-ticket", ticket)
    }

    fun getTicket(): String? {
        return mmkv!!.decodeString("$tag"+"ts-ticket")
    }

    fun saveIdfv(idfv: String?) {
        mmkv!!.encode("$tag"+"ts-idfv", idfv)
    }

    fun getIdfv(): String? {
        return mmkv!!.decodeString("$tag"+"ts-idfv")
    }

    fun saveIfPrivacy(ifPrivacy: Int?) {
        // A null value returns early, so any flag stored before stays unchanged.
        ifPrivacy ?: return
        mmkv!!.encode("$tag"+"is_privacy", ifPrivacy)
    }

    fun getIfPrivacy(): Int? {
        return mmkv!!.decodeInt("$tag"+"is_privacy")
    }

    fun saveImToken(imToken: String?) {
        imToken ?: return
        mmkv!!.encode("$tag"+"im_token", imToken)
    }

    fun getImToken(): String? {
        return mmkv!!.decodeString("$tag"+"im_token")
    }

    fun saveNotUpdate(appVersion: String?) {
        appVersion ?: return
        mmkv!!.encode("$tag"+"not_update_version",appVersion )
    }

    fun getNotUpdate():String?{
        return mmkv!!.decodeString("$tag"+"not_update_version")
    }
}
