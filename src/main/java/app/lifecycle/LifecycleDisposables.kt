/*
 * Ties an RxJava Disposable to a LifecycleOwner, and disposes it at once if the owner is already
 * destroyed.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.ss.readcoin.sdk.components.lifecycle.DisposableLifecycleAware

import io.reactivex.rxjava3.disposables.Disposable

fun LifecycleOwner.addTo(disposable: Disposable) {
  if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
    lifecycle.addObserver(DisposableLifecycleAware(disposable))
  } else {
    disposable.dispose()
  }
}

/**
 * Same as the receiver form, with the arguments swapped for chaining.
 */
fun Disposable.addTo(lifecycleOwner: LifecycleOwner) = lifecycleOwner.addTo(this)
