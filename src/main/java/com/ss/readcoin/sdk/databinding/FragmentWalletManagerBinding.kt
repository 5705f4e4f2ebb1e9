package com.ss.readcoin.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.ss.readcoin.sdk.R

/**
 * View binding of layout/fragment_wallet_manager.xml, as the view-binding generator writes it.
 */
class FragmentWalletManagerBinding private constructor(
    override val root: LinearLayout,
    val createButton: MaterialButton,
    val privateKeyEditText: TextInputEditText,
    val restoreButton: MaterialButton,
    val progress: ProgressBar,
    val recyclerView: EpoxyRecyclerView
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_wallet_manager, parent, attachToParent))

        @JvmStatic
        fun bind(rootView: View) = FragmentWalletManagerBinding(
            rootView as LinearLayout,
            rootView.findViewById(R.id.create_button),
            rootView.findViewById(R.id.private_key_edit_text),
            rootView.findViewById(R.id.restore_button),
            rootView.findViewById(R.id.progress),
            rootView.findViewById(R.id.recycler_view)
        )
    }
}
