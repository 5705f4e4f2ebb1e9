/*
 * Joins local wallet storage with the coin network behind Rx types. Network calls are wrapped
 * lazily and run on the io scheduler only when subscribed. Storage reads and writes run on the
 * calling thread, except inside restoreWallet and createTransaction, which do them within the
 * network callable. Every put or remove signals a stream shared by all instances, and
 * getWalletsObserver turns each signal into a fresh read of the stored list.
 */
package com.ss.readcoin.sdk.repository

import com.ss.readcoin.sdk.model.RefWallet
import com.ss.readcoin.sdk.model.Transaction
import com.ss.readcoin.sdk.model.Wallet
import com.ss.readcoin.sdk.native_.ReadCoinSdk
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import readcoin.sdk.internal.core.storage.WalletStorage

/** Stored wallets and the coin network; network calls run on the io scheduler. */
class ReadCoinRepository private constructor() {
    private val sdk = ReadCoinSdk.sdk

    companion object {
        /** Signals every put or remove, whichever instance made it. */
        private val walletChanges = PublishSubject.create<Unit>()

        /**
         * Each call builds a new instance; change signals are still shared through the companion.
         */
        fun create() = ReadCoinRepository()
    }

    /**
     * fromCallable defers the call until subscription and turns a thrown exception into onError. A
     * null result would also be an error, which the T : Any bound rules out for Kotlin callers.
     */
    private fun <T : Any> network(call: () -> T): Single<T> =
        Single.fromCallable(call).subscribeOn(Schedulers.io())

    /**
     * The key is generated first and then handed to restoreWallet, so a new wallet is stored the
     * same way as a restored one.
     */
    fun createWallet(): Single<Wallet> = network { sdk.generatePrivateKey() }.flatMap(::restoreWallet)

    fun restoreWallet(privateKey: String): Single<Wallet> = network {
        // Stores the wallet inside the callable, so the change signal fires on an io thread.
        // Restoring a key already stored replaces that entry.
        Wallet(sdk.getAddress(privateKey), privateKey).also(::putWallet)
    }

    fun getWallet(address: String?): Wallet? =
        WalletStorage.getWallet(WalletStorage.getAllWallets(), address)

    fun putWallet(wallet: Wallet) {
        WalletStorage.putWallet(wallet)
        walletChanges.onNext(Unit)
    }

    fun removeWallet(wallet: Wallet) {
        WalletStorage.removeWallet(wallet)
        walletChanges.onNext(Unit)
    }

    /**
     * Reads storage on the caller's thread each time it is called.
     */
    fun isWalletsExist() = WalletStorage.getAllWallets().isNotEmpty()

    /** The stored wallets now, and again after each put or remove. */
    fun getWalletsObserver(): Observable<List<Wallet>> =
        walletChanges.startWithItem(Unit).map { WalletStorage.getAllWallets() }

    fun getBalance(address: String): Single<Long> = network { sdk.getBalance(address) }

    /** The addresses [address] sent coins to, newest first; the alias is the address shortened. */
    fun getRecentContacts(address: String): Single<List<RefWallet>> = network {
        // For example, "0123456789abcdef" becomes "01234567…cdef". An address of 12 characters or
        // fewer repeats characters on both sides of the ellipsis.
        sdk.getReceivers(address).map { RefWallet(it, alias = it.take(8) + "…" + it.takeLast(4)) }
    }

    /** Sends [amount] coins from the stored wallet [sender] to [receiver]. */
    fun createTransaction(sender: String, receiver: String, amount: Long) = network {
        // The lookup runs inside the callable, so an unknown sender becomes an error of the Single
        // rather than a throw at call time.
        val wallet = getWallet(sender) ?: throw IllegalArgumentException("No stored wallet $sender")
        sdk.transfer(wallet.id, wallet.privateKey, receiver, amount)
    }
}
