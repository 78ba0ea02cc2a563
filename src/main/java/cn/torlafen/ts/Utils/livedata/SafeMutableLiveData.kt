/*
 * A MutableLiveData that drops null in both setValue and postValue, so null is never sent through
 * them; the starting value can still be absent.
 */
package cn.torlafen.ts.Utils.livedata

import androidx.lifecycle.MutableLiveData

open class SafeMutableLiveData<T> : MutableLiveData<T> {
    constructor(value: T) : super(value)

    constructor() : super()

    override fun postValue(value: T?) {
        if (null != value) {
            super.postValue(value)
        }
    }

    override fun setValue(value: T?) {
        if (null != value) {
            super.setValue(value)
        }
    }
}
