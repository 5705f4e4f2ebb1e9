/*
 * Wraps the inflated transfer form layout, whose root must be a FrameLayout, and resolves each
 * child view once, when it is built. The dialog test reaches the same views by id: it types into
 * the address and amount fields, opens the selector through the address layout's end icon, reads
 * the alias from that layout's helper text, and checks and clicks the confirm button.
 */
package com.ss.readcoin.sdk.databinding

import android.view.LayoutInflater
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

/** View binding of layout/fragment_create_transaction.xml, as the view-binding generator names it. */
class FragmentCreateTransactionBinding(private val root: FrameLayout) : ViewBinding {
    /**
     * A missing id in the layout throws here while the fields are resolved, not later at first
     * use.
     */
    override fun getRoot() = root
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val titleText: TextView = root.findViewById(R.id.title_text)
    val contentView: LinearLayout = root.findViewById(R.id.content_view)
    /**
     * Holds addressEditText; the test expects its helper text to read "Alias: " followed by the
     * picked contact's alias.
     */
    val addressLayout: TextInputLayout = root.findViewById(R.id.address_layout)
    val addressEditText: TextInputEditText = root.findViewById(R.id.address_edit_text)
    val amountEditText: TextInputEditText = root.findViewById(R.id.amount_edit_text)
    val expandedContent: ProgressBar = root.findViewById(R.id.expanded_content)
    val walletContainer: FrameLayout = root.findViewById(R.id.wallet_container)
    /**
     * The test expects this button to stay disabled for an amount that cannot be a Long, and that
     * clicking it opens a confirmation alert.
     */
    val confirmButton: ExtendedFloatingActionButton = root.findViewById(R.id.confirm_button)

    companion object {
        // Static so inflateBinding can call it by reflection with the (LayoutInflater, ViewGroup,
        // boolean) signature.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentCreateTransactionBinding(inflater.inflate(R.layout.fragment_create_transaction, parent, attachToParent) as FrameLayout)
    }
}
