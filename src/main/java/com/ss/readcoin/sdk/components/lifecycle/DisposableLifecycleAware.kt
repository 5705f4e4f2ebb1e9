/*
 * Ties an Rx subscription to a lifecycle. Registered as an observer, it waits for ON_DESTROY, then
 * disposes the subscription and unregisters itself.
 */
package com.ss.readcoin.sdk.components.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.disposables.Disposable

/** Disposes [disposable] when the observed lifecycle is destroyed. */
class DisposableLifecycleAware(private val disposable: Disposable) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposable.dispose()
            // Unregistering lets the lifecycle drop its reference to this observer and the
            // disposable it holds.
            source.lifecycle.removeObserver(this)
        }
    }
}
