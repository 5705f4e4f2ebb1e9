/*
 * Keeps the device's wallets as one JSON array in the SDK's preferences file.
 * registerWalletStorage must run before any other call, or requirePrefs throws. Each put and
 * remove reads the whole list, edits it and writes it back while holding the object's lock, so two
 * writers cannot lose each other's change.
 */
package readcoin.sdk.internal.core.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.ss.readcoin.sdk.model.Wallet
import readcoin.sdk.internal.core.utils.PreferenceHelper

/** The wallets of this device, kept as JSON in SharedPreferences so they survive a restart. */
object WalletStorage {
    private const val KEY_WALLETS = "wallets"
    private val gson = Gson()
    private var prefs: SharedPreferences? = null

    fun registerWalletStorage(context: Context) {
        // Uses the application context, so registering from a screen does not keep that screen
        // referenced.
        prefs = PreferenceHelper.getPreferences(context.applicationContext)
    }

    private fun requirePrefs() = prefs ?: throw IllegalStateException("Call SdkHelper.init first")

    @Synchronized
    fun getAllWallets(): List<Wallet> {
        // A missing key means nothing was stored yet and gives an empty list.
        val json = requirePrefs().getString(KEY_WALLETS, null) ?: return emptyList()
        return gson.fromJson(json, Array<Wallet>::class.java).toList()
    }

    /**
     * Returns the first wallet whose id equals the address, or null when none does.
     */
    fun getWallet(wallets: List<Wallet>, address: String?) = wallets.firstOrNull { it.id == address }

    /** Stores the wallet, replacing a stored one with the same address. */
    @Synchronized
    fun putWallet(wallet: Wallet) = saveWallets(walletsWithout(wallet) + wallet)

    @Synchronized
    fun removeWallet(wallet: Wallet) = saveWallets(walletsWithout(wallet))

    /**
     * Matches on the address only, so a wallet with the same id but another key is also removed.
     */
    private fun walletsWithout(wallet: Wallet) = getAllWallets().filter { it.id != wallet.id }

    private fun saveWallets(wallets: List<Wallet>) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        requirePrefs().edit().putString(KEY_WALLETS, gson.toJson(wallets)).apply()
    }
}
