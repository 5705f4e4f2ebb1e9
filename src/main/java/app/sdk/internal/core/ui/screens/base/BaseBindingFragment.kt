/*
 * Base for fragments that show a view binding. onCreateView inflates the binding by reflection
 * from the subclass's type argument and keeps it. onViewCreated then calls bindController before
 * onViewReady, so listeners are in place before the first data is loaded.
 */
package app.sdk.internal.core.ui.screens.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import readcoin.sdk.internal.core.utils.inflateBinding

/** A screen whose view is binding [B]; bindController and onViewReady run once the view exists. */
abstract class BaseBindingFragment<B : ViewBinding> : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws. It is not cleared when the view is
     * destroyed.
     */
    lateinit var binding: B
        private set

    /**
     * The binding type is read from this class's direct superclass, so a subclass must extend
     * BaseBindingFragment<SomeBinding> itself. The view is never attached to container here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding<B>(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindController()
        onViewReady()
    }
    protected abstract fun bindController()
    protected abstract fun onViewReady()
}
