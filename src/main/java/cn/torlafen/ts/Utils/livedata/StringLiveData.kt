/*
 * Holds an optional string; get() returns an empty string for null.
 */
package cn.torlafen.ts.Utils.livedata

class StringLiveData(value: String?) : SafeMutableLiveData<String?>(value) {

    fun get(): String = value ?: ""
}
