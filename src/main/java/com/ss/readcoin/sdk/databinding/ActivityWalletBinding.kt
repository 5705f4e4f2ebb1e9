/*
 * Wraps the inflated wallet activity layout, whose root must be a FrameLayout, and exposes the
 * container that fragments are placed in.
 */
package com.ss.readcoin.sdk.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.ss.readcoin.sdk.R

/** View binding of layout/activity_wallet.xml, as the view-binding generator names it. */
class ActivityWalletBinding(private val root: FrameLayout) : ViewBinding {
    override fun getRoot() = root
    /**
     * Resolved once at construction; a layout without this id makes construction throw.
     */
    val fragmentContainer: FrameLayout = root.findViewById(R.id.fragment_container)

    companion object {
        // inflateBinding looks up a static inflate with exactly this signature by reflection, and
        // @JvmStatic is what makes it static.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ActivityWalletBinding(inflater.inflate(R.layout.activity_wallet, parent, attachToParent) as FrameLayout)
    }
}
