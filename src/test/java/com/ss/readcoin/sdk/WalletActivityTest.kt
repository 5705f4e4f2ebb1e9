/*
 * Tests WalletActivity end to end under Robolectric. start launches it from a host activity,
 * captures the Intent the host started, builds WalletActivity with that Intent and idles the main
 * thread, then returns the fragment shown in fragment_container. Tests then drive views by id,
 * check the shown fragment, the address kept as default in PreferenceHelper and the wallets in
 * WalletStorage. Each test begins from initSdk, so the SDK is started with a config key before any
 * screen opens.
 */
package com.ss.readcoin.sdk

import a.a.a.a.h.b.wallet.WalletViewModel
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.sdk.internal.core.common.state.ViewState
import com.ss.readcoin.sdk.model.Wallet
import com.ss.readcoin.sdk.native_.ReadCoinSdk
import com.ss.readcoin.sdk.repository.ReadCoinRepository
import com.ss.readcoin.sdk.views.activities.wallet.WalletActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import readcoin.sdk.internal.core.storage.WalletStorage
import readcoin.sdk.internal.core.utils.PreferenceHelper
import readcoin.sdk.internal.core.views.fragments.home.WalletHomeFragment
import readcoin.sdk.internal.core.views.fragments.manager.WalletManagerFragment

@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {
    private val repository = ReadCoinRepository.create()
    private val prefs get() = PreferenceHelper.getPreferences(app)
    private lateinit var activity: WalletActivity
    /**
     * Re-read on every access, so it follows fragment replacements made after a click.
     */
    private val shown get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Before
    fun setUp() {
        initSdk()
    }

    /** Starts WalletActivity from a host activity, as a host app does; returns what it shows. */
    private fun start(createWalletIfEmpty: Boolean, wallet: Wallet? = null): Any? {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        if (wallet == null) WalletActivity.start(host, createWalletIfEmpty)
        else WalletActivity.start(host, createWalletIfEmpty, wallet)
        // The host never really starts anything; Robolectric records the Intent, and building the
        // activity with it carries the extras WalletActivity.start put there.
        activity = Robolectric.buildActivity(WalletActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Lets queued fragment transactions and posted work finish before the screen is inspected.
        idle()
        return shown
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun assertHomeOf(address: String) {
        assertTrue(shown is WalletHomeFragment)
        assertEquals(address, text(R.id.address_text))
        // Opening a wallet's home must also save it as the default wallet.
        assertEquals(address, PreferenceHelper.getCurrentDefaultWalletAddress(prefs))
    }

    @Test
    fun storedDefaultWalletOpensItsHome() {
        val wallet = repository.createWallet().blockingGet()
        PreferenceHelper.setCurrentDefaultWallet(prefs, wallet.id)
        // 1234 coins must appear with a grouping separator, as "1,234 coins".
        ReadCoinSdk.sdk.receive(wallet.id, 1234)
        start(false)
        println("WalletActivity shows: ${text(R.id.address_text)}, ${text(R.id.balance_text)}")
        assertHomeOf(wallet.id)
        assertEquals("1,234 coins", text(R.id.balance_text))
    }

    @Test
    fun noWalletsCreatesOneOrOpensTheManager() {
        // With no stored wallet and createWalletIfEmpty false, the manager opens; with true,
        // exactly one wallet is created and opened.
        assertTrue(start(false) is WalletManagerFragment)
        start(true)
        assertHomeOf(WalletStorage.getAllWallets().single().id)
    }

    @Test
    fun givenWalletIsStoredAndOpened() {
        val key = ReadCoinSdk.sdk.generatePrivateKey()
        val wallet = Wallet(ReadCoinSdk.sdk.getAddress(key), key)
        // The wallet is not stored beforehand; passing it in must store it and open its home.
        start(true, wallet)
        assertHomeOf(wallet.id)
        assertEquals(listOf(wallet), WalletStorage.getAllWallets())
    }

    @Test
    fun managerCreatesAndRestoresWallets() {
        start(false)
        click(R.id.create_button)
        val created = WalletStorage.getAllWallets().single()
        assertHomeOf(created.id)

        // After removal the manager opens again, and entering the removed wallet's key restores
        // the same address.
        repository.removeWallet(created)
        start(false)
        activity.findViewById<TextView>(R.id.private_key_edit_text).text = created.privateKey
        click(R.id.restore_button)
        assertHomeOf(created.id)
    }

    @Test
    fun managerRejectsAnEmptyKey() {
        val manager = start(false) as WalletManagerFragment
        click(R.id.restore_button)
        // Restoring with an empty key shows a toast and stores nothing.
        assertEquals("Failed to open the wallet", ShadowToast.getTextOfLatestToast())
        assertEquals(0, WalletStorage.getAllWallets().size)
        // Reading through the fragment's own store gets the instance it already holds, if any; the
        // factory only builds one when none is stored.
        val viewModel = ViewModelProvider(manager.viewModelStore, WalletViewModel.WalletViewModelFactory(repository))[WalletViewModel::class.java]
        assertEquals(ViewState.HiddenState, viewModel.state.blockingFirst())
    }

    @Test
    fun managerRemovesALongPressedWallet() {
        start(false)
        // Wallets are made after the manager is shown, so the list can only get them through an
        // update; idle lets that update run.
        val (_, second) = List(2) { repository.createWallet().blockingGet() }
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, list.childCount)
        // Long-pressing the first row removes the first wallet, leaving only the second in storage
        // and in the list.
        list.getChildAt(0).performLongClick()
        idle()
        assertEquals(listOf(second), WalletStorage.getAllWallets())
        assertEquals(1, list.childCount)
    }
}
