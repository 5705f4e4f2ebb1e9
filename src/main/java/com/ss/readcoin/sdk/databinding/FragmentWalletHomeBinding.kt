/*
 * Wraps the inflated wallet home layout, whose root must be a LinearLayout. WalletHomeFragment
 * writes the address into addressText and the formatted balance into balanceText, and uses
 * sendButton to open the transfer dialog.
 */
package com.ss.readcoin.sdk.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.ss.readcoin.sdk.R

/** View binding of layout/fragment_wallet_home.xml, as the view-binding generator names it. */
class FragmentWalletHomeBinding(private val root: LinearLayout) : ViewBinding {
    /**
     * Fields are resolved once, at construction, and a missing id throws there.
     */
    override fun getRoot() = root
    val addressText: TextView = root.findViewById(R.id.address_text)
    val balanceText: TextView = root.findViewById(R.id.balance_text)
    val sendButton: MaterialButton = root.findViewById(R.id.send_button)

    companion object {
        // Static so inflateBinding can call it by reflection with the (LayoutInflater, ViewGroup,
        // boolean) signature.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentWalletHomeBinding(inflater.inflate(R.layout.fragment_wallet_home, parent, attachToParent) as LinearLayout)
    }
}
