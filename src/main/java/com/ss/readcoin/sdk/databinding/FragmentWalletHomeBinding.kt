package com.ss.readcoin.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.ss.readcoin.sdk.R

/**
 * View binding of layout/fragment_wallet_home.xml, as the view-binding generator writes it.
 */
class FragmentWalletHomeBinding private constructor(
    override val root: LinearLayout,
    val addressText: TextView,
    val balanceText: TextView,
    val sendButton: MaterialButton
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_wallet_home, parent, attachToParent))

        @JvmStatic
        fun bind(rootView: View) = FragmentWalletHomeBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.address_text),
            rootView.findViewById(R.id.balance_text),
            rootView.findViewById(R.id.send_button)
        )
    }
}
