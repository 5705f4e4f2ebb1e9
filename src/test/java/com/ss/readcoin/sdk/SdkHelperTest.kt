/*
 * Tests SdkHelper.init and ReadCoinRepository against the in-memory ReadCoinSdk.sdk. Each test
 * first calls initSdk, which clears the init flag and makes IO work synchronous, so repository
 * calls can be awaited with blockingGet or checked with test(). Coins enter a wallet only through
 * sdk.receive, since transfers need a covering balance.
 */
package com.ss.readcoin.sdk

import com.ss.readcoin.sdk.helpers.SdkHelper
import com.ss.readcoin.sdk.model.RefWallet
import com.ss.readcoin.sdk.native_.ReadCoinSdk
import com.ss.readcoin.sdk.repository.ReadCoinRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import readcoin.sdk.internal.core.storage.WalletStorage

@RunWith(RobolectricTestRunner::class)
class SdkHelperTest {
    /**
     * Used to credit coins from outside; receive also refuses to run before a config key is set.
     */
    private val sdk = ReadCoinSdk.sdk

    @Test
    fun initCreatesOneWalletOnce() {
        assertEquals(true, initSdk(autoGenerate = true))
        var again: Boolean? = null
        // A second init with the SDK already started must neither call back nor make another
        // wallet.
        SdkHelper.init(app, "config", true, callback = callback { again = it })
        assertNull(again)
        assertEquals(1, WalletStorage.getAllWallets().size)
    }

    @Test
    fun initWithEmptyConfigKeyFails() {
        // An empty config key reports false through the callback and creates no wallet.
        assertEquals(false, initSdk(configKey = "", autoGenerate = true))
        assertEquals(0, WalletStorage.getAllWallets().size)
    }

    @Test
    fun getWalletFindsStoredWallet() {
        initSdk()
        val wallet = ReadCoinRepository.create().createWallet().blockingGet()
        assertEquals(wallet, SdkHelper.getWallet(wallet.id))
        // An address of the right form that was never stored gives null.
        assertNull(SdkHelper.getWallet("rc" + "0".repeat(40)))
    }

    @Test
    fun restoreGivesTheSameAddressAndRejectsMalformedKeys() {
        initSdk()
        val repository = ReadCoinRepository.create()
        val wallet = repository.createWallet().blockingGet()
        repository.removeWallet(wallet)
        // The address is derived from the key alone, so restoring from the key brings back the
        // same id.
        assertEquals(wallet.id, repository.restoreWallet(wallet.privateKey).blockingGet().id)
        // Both malformed and empty keys fail with IllegalArgumentException, from the key format
        // check in getAddress.
        repository.restoreWallet("not a key").test().assertError(IllegalArgumentException::class.java)
        repository.restoreWallet("").test().assertError(IllegalArgumentException::class.java)
    }

    @Test
    fun transferRejectsUncoveredAmounts() {
        initSdk()
        val repository = ReadCoinRepository.create()
        val (sender, receiver) = List(2) { repository.createWallet().blockingGet().id }
        sdk.receive(sender, 100)
        // Sending 101 against a balance of 100 fails the balance check, and nothing is taken from
        // the sender.
        repository.createTransaction(sender, receiver, 101).test().assertError(IllegalStateException::class.java)
        assertEquals(100L, repository.getBalance(sender).blockingGet())
    }

    @Test
    fun contactsListReceiversNewestFirstOnce() {
        initSdk()
        val repository = ReadCoinRepository.create()
        val (sender, first, second) = List(3) { repository.createWallet().blockingGet().id }
        sdk.receive(sender, 10)
        listOf(first, second, first).forEach { repository.createTransaction(sender, it, 1).blockingGet() }
        // Sends went to first, second, first; newest first that is first, second, first, and
        // dropping repeats leaves first, second.
        assertEquals(listOf(first, second), repository.getRecentContacts(sender).blockingGet().map(RefWallet::id))
    }

    @Test
    fun walletsSurviveANewRepositoryAndReachItsObservers() {
        initSdk()
        val observer = ReadCoinRepository.create().getWalletsObserver().test()
        val wallet = ReadCoinRepository.create().createWallet().blockingGet()
        assertEquals(wallet, ReadCoinRepository.create().getWallet(wallet.id))
        // The observer sees the empty list first and then the wallet made by a different
        // repository instance.
        observer.assertValues(emptyList(), listOf(wallet))
    }
}
