/*
 * Ties one contact to a row's click, so the selector's controller can report it through
 * SelectWalletCallback.onRefWalletSelected.
 */
package com.ss.readcoin.sdk.views.fragments.select.wallet

import android.view.View
import com.ss.readcoin.sdk.model.RefWallet

/** Hands the clicked contact to the controller's callback. */
class WalletItemClickListener(
    private val contact: RefWallet,
    private val controller: SelectWalletController
) : View.OnClickListener {
    override fun onClick(view: View) {
        // controller.callback is read when the click happens, not when the row is built.
        controller.callback.onRefWalletSelected(contact)
    }
}
