/*
 * Base for activities that show a view binding. onCreate inflates the binding by reflection, sets
 * its root as the content view, then calls initializeVariables before initializeViewComponents.
 */
package readcoin.sdk.internal.core.views.activities.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import readcoin.sdk.internal.core.utils.inflateBinding

/**
 * Inflates binding [B] as the content view, then calls initializeVariables and
 * initializeViewComponents.
 */
abstract class BaseBindingActivity<B : ViewBinding> : AppCompatActivity() {
    lateinit var binding: B
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the binding type comes from the subclass's direct superclass.
        binding = inflateBinding(layoutInflater, null)
        // Set before the two hooks, so they can find and change views that are already in the
        // window.
        setContentView(binding.root)
        initializeVariables()
        initializeViewComponents()
    }
    protected abstract fun initializeVariables()
    protected abstract fun initializeViewComponents()
}
