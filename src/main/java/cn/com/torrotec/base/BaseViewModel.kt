/*
 * Gives each view model one CompositeDisposable, reachable through getDispose or dispose, and
 * disposes it in onCleared so its subscriptions end with the view model.
 */
package cn.com.torrotec.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    private val dispose = CompositeDisposable()

    protected fun getDispose(): CompositeDisposable {
        return dispose
    }

    override fun onCleared() {
        if (!dispose.isDisposed) {
            dispose.dispose()
        }
    }

    fun dispose(): CompositeDisposable {
        return dispose
    }
}
