package com.ss.readcoin.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ss.readcoin.sdk.R

/**
 * View binding of layout/fragment_create_transaction.xml, as the view-binding generator writes it.
 */
class FragmentCreateTransactionBinding private constructor(
    override val root: FrameLayout,
    val toolbar: MaterialToolbar,
    val titleText: TextView,
    val contentView: LinearLayout,
    val addressLayout: TextInputLayout,
    val addressEditText: TextInputEditText,
    val amountEditText: TextInputEditText,
    val expandedContent: ProgressBar,
    val walletContainer: FrameLayout,
    val confirmButton: ExtendedFloatingActionButton
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_create_transaction, parent, attachToParent))

        @JvmStatic
        fun bind(rootView: View) = FragmentCreateTransactionBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.toolbar),
            rootView.findViewById(R.id.title_text),
            rootView.findViewById(R.id.content_view),
            rootView.findViewById(R.id.address_layout),
            rootView.findViewById(R.id.address_edit_text),
            rootView.findViewById(R.id.amount_edit_text),
            rootView.findViewById(R.id.expanded_content),
            rootView.findViewById(R.id.wallet_container),
            rootView.findViewById(R.id.confirm_button)
        )
    }
}
