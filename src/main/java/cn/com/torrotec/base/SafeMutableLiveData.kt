/*
 * A MutableLiveData whose new observers do not receive a value set before they registered, only
 * later ones. observe wraps each observer and uses reflection on LiveData internals to set the
 * wrapper's last seen version to the current data version. safeObserve also drops the observers of
 * the previously recorded owner before observing with the new one.
 */
package cn.com.torrotec.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

class SafeMutableLiveData<T> : MutableLiveData<T>() {

    /**
     * Held weakly, so keeping the last owner does not keep it alive; if the owner was collected,
     * nothing is removed.
     */
    private var lastLifecycleOwner: WeakReference<LifecycleOwner>? = null

    fun safeObserve(owner: LifecycleOwner, observer: Observer<T>) {
        lastLifecycleOwner?.get()?.let {
            removeObservers(it)
        }
        lastLifecycleOwner = WeakReference<LifecycleOwner>(owner)
        observe(owner, observer)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A started owner gets the pending value during super.observe, before hook aligns the
        // version, so the observer is passed through a gate that opens after the hook.
        var aligned = false
        val gate = Observer<T> { if (aligned) observer.onChanged(it) }
        super.observe(owner, gate)
        hook(gate)
        aligned = true
    }

    // 将新观察者的版本号对齐到当前数据版本，避免收到注册前的旧值
    private fun hook(observer: Observer<in T>) {
        try {
            val liveDataClass = LiveData::class.java
            val mObserversField = liveDataClass.getDeclaredField("mObservers").also {
                it.isAccessible = true
            }
            val mObservers = mObserversField.get(this) ?: return
            val mObserversClass = mObservers.javaClass
            val mObserversGetMethod = mObserversClass.getDeclaredMethod("get", Any::class.java).also {
                it.isAccessible = true
            }
            val observerEntry = mObserversGetMethod.invoke(mObservers, observer)

            if (observerEntry is Map.Entry<*, *>) {
                val observerWrapper = observerEntry.value!!
                val observerWrapperClass: Class<*>? = observerWrapper.javaClass.superclass
                if (observerWrapperClass != null) {
                    val mLastVersionField = observerWrapperClass.getDeclaredField("mLastVersion").also {
                        it.isAccessible = true
                    }
                    val getVersionMethod = liveDataClass.getDeclaredMethod("getVersion").also {
                        it.isAccessible = true
                    }
                    // Example: after three setValue calls the version is 3, and the new wrapper is
                    // set to 3, so the next setValue, version 4, is the first one delivered.
                    val mVersion = getVersionMethod.invoke(this)
                    mLastVersionField.set(observerWrapper, mVersion)
                    mObserversField.isAccessible = false
                    mObserversGetMethod.isAccessible = false
                    mLastVersionField.isAccessible = false
                    getVersionMethod.isAccessible = false
                }
            }
        } catch (e: Exception) {
            // On failure the wrapper keeps its start version, so the stored value can still reach
            // the observer when it next becomes active.
            e.printStackTrace()
        }
    }
}
