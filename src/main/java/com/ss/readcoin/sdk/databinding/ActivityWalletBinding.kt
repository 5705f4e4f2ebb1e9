package com.ss.readcoin.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.ss.readcoin.sdk.R

/**
 * View binding of layout/activity_wallet.xml, as the view-binding generator writes it.
 */
class ActivityWalletBinding private constructor(
    override val root: FrameLayout,
    val fragmentContainer: FrameLayout
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.activity_wallet, parent, attachToParent))

        @JvmStatic
        fun bind(rootView: View) =
            ActivityWalletBinding(rootView as FrameLayout, rootView.findViewById(R.id.fragment_container))
    }
}
