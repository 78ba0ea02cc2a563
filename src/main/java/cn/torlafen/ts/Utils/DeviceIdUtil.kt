/*
 * Returns ANDROID_ID when the system gives a non-empty value. Otherwise it returns a random UUID,
 * stored in the device_id preferences on first use and read back on every later call.
 */
package cn.torlafen.ts.Utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

object DeviceIdUtil {
    private const val PREFS_NAME = "device_id"
    private const val KEY_UUID = "uuid"

    /**
     * 设备唯一标识：优先 ANDROID_ID，取不到时用保存在 SharedPreferences 里的 UUID（首次生成）
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return sp.getString(KEY_UUID, null)
            ?: UUID.randomUUID().toString().also { sp.edit().putString(KEY_UUID, it).apply() }
    }
}
