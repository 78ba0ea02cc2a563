/*
 * Provides one process-wide HttpUtil whose ApiService is built from RetrofitClient on first use
 * and then reused by every caller.
 */
package cn.torlafen.ts.Network

import cn.torlafen.ts.Network.retrofit.RetrofitClient

class HttpUtil {

    // 多线程情况下的单例需要声明成Volatile
    companion object{
        @Volatile
        private var httpUtil: HttpUtil? = null
        val instance: HttpUtil
            get() {
                // Double-checked locking: the unlocked read skips synchronization once the
                // instance is set, and the second read inside the lock stops two threads from each
                // creating one.
                var util = httpUtil
                if (util == null) {
                    synchronized(this) {
                        util = httpUtil
                        if (util == null) {
                            util = HttpUtil()
                            httpUtil = util
                        }
                    }
                }
                return util!!
            }
    }

    private val mService by lazy { RetrofitClient.instance.create<ApiService>() }

    fun getService(): ApiService {
        return mService
    }

}
