/*
 * Runs one-time SDK setup: it registers wallet storage, configures the native SDK with the key,
 * and can create a first wallet before it reports success through InitializeCallback. The
 * isInitialized flag guards init and is set only after success. If wallet creation fails, the flag
 * stays false and a later init call repeats the whole setup.
 */
package com.ss.readcoin.sdk.helpers

import android.content.Context
import com.ss.readcoin.sdk.model.Wallet
import com.ss.readcoin.sdk.native_.ReadCoinSdk
import com.ss.readcoin.sdk.repository.ReadCoinRepository
import readcoin.sdk.internal.core.storage.WalletStorage

object SdkHelper {
    private var isInitialized = false

    internal var isDebug: Boolean = false

    fun init(
        context: Context,
        privateKey: String,
        autoGenerateWallet: Boolean,
        debug: Boolean = false,
        callback: InitializeCallback? = null
    ) {
        if (!isInitialized) {
            isDebug = debug

            WalletStorage.registerWalletStorage(context)

            ReadCoinSdk.sdk.initializeConfig(context, privateKey)

            // Wallet creation is asynchronous, so isInitialized stays false until the subscription
            // succeeds.
            if (autoGenerateWallet && WalletStorage.getAllWallets().isEmpty()) {
                ReadCoinRepository.create()
                    .createWallet()
                    .subscribe({
                        callback?.onComplete(true)
                        isInitialized = true
                    }, InitFailureConsumer<Wallet>(callback))
            } else {
                callback?.onComplete(true)
                isInitialized = true
            }
        }
    }

    fun getWallet(address: String): Wallet? =
        WalletStorage.getWallet(WalletStorage.getAllWallets(), address)

    interface InitializeCallback {
        fun onComplete(success: Boolean)
    }
}
