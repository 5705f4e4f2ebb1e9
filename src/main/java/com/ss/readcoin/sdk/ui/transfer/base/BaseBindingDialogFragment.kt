/*
 * Base for dialogs that show a view binding. onCreateView inflates the binding by reflection from
 * the subclass's type argument and keeps it. onViewCreated then calls registerListeners before
 * bindViews, so listeners exist before views are filled.
 */
package com.ss.readcoin.sdk.ui.transfer.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import readcoin.sdk.internal.core.utils.inflateBinding

/** A dialog whose view is binding [B]; registerListeners and bindViews run once the view exists. */
abstract class BaseBindingDialogFragment<B : ViewBinding> : DialogFragment() {
    /**
     * Set in onCreateView; reading it earlier throws. It is not cleared when the view is
     * destroyed.
     */
    lateinit var binding: B
        private set

    /**
     * The binding type is read from this class's direct superclass, so a dialog must extend
     * BaseBindingDialogFragment<SomeBinding> itself. The view is never attached to container here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding<B>(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerListeners()
        bindViews()
    }
    protected abstract fun registerListeners()
    protected abstract fun bindViews()
}
