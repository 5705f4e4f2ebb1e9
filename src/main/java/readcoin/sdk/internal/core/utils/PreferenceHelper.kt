/*
 * Opens the SDK's private preferences file and stores or reads the address of the default wallet
 * in it.
 */
package readcoin.sdk.internal.core.utils

import android.content.Context
import android.content.SharedPreferences

object PreferenceHelper {
    private const val PREFERENCES_NAME = "readcoin_sdk"
    private const val KEY_DEFAULT_WALLET = "default_wallet"

    /**
     * MODE_PRIVATE keeps the file readable only by this app, and WalletStorage uses the same file.
     */
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun setCurrentDefaultWallet(prefs: SharedPreferences, address: String) {
        // apply writes in the background, but a read straight after already sees the new address.
        prefs.edit().putString(KEY_DEFAULT_WALLET, address).apply()
    }

    /** Null while no default wallet was set. */
    fun getCurrentDefaultWalletAddress(prefs: SharedPreferences): String? =
        prefs.getString(KEY_DEFAULT_WALLET, null)
}
