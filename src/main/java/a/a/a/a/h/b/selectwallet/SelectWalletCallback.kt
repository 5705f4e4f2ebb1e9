/*
 * Lets a wallet selector report its choice to the host: either a stored device wallet or another
 * party's address.
 */
package a.a.a.a.h.b.selectwallet

import com.ss.readcoin.sdk.model.RefWallet
import com.ss.readcoin.sdk.model.Wallet

interface SelectWalletCallback {
    fun onWalletSelected(wallet: Wallet)

    fun onRefWalletSelected(refWallet: RefWallet)
}
