/*
 * Wraps the inflated wallet manager layout, whose root must be a LinearLayout.
 * WalletManagerFragment creates a wallet from createButton and restores one from restoreButton
 * using the text of privateKeyEditText. It shows progress only in ExpandedState and lists the
 * stored wallets in recyclerView through Epoxy models.
 */
package com.ss.readcoin.sdk.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.ss.readcoin.sdk.R

/** View binding of layout/fragment_wallet_manager.xml, as the view-binding generator names it. */
class FragmentWalletManagerBinding(private val root: LinearLayout) : ViewBinding {
    /**
     * Fields are resolved once, at construction, and a missing id throws there.
     */
    override fun getRoot() = root
    val createButton: MaterialButton = root.findViewById(R.id.create_button)
    /**
     * Read as text when restore is clicked; an empty field is passed on as an empty string.
     */
    val privateKeyEditText: TextInputEditText = root.findViewById(R.id.private_key_edit_text)
    val restoreButton: MaterialButton = root.findViewById(R.id.restore_button)
    val progress: ProgressBar = root.findViewById(R.id.progress)
    val recyclerView: EpoxyRecyclerView = root.findViewById(R.id.recycler_view)

    companion object {
        // Static so inflateBinding can call it by reflection with the (LayoutInflater, ViewGroup,
        // boolean) signature.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentWalletManagerBinding(inflater.inflate(R.layout.fragment_wallet_manager, parent, attachToParent) as LinearLayout)
    }
}
