/*
 * Stand-in for androidx.viewbinding.ViewBinding, the interface of generated view bindings, which
 * Android's build tools ship and no Maven registry serves.
 */
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
