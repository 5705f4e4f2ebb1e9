/*
 * Reports a failed initialization to the optional callback as onComplete(false) and discards the
 * error.
 */
package com.ss.readcoin.sdk.helpers

import io.reactivex.rxjava3.functions.Consumer

class InitFailureConsumer<T>(
    private val callback: SdkHelper.InitializeCallback?
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        callback?.onComplete(false)
    }
}
