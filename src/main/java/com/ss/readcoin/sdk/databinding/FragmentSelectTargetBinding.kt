/*
 * Wraps the inflated contact selector layout, whose root must itself be an EpoxyRecyclerView, for
 * use with the reflective inflation of the base screens.
 */
package com.ss.readcoin.sdk.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ss.readcoin.sdk.R

/** View binding of layout/fragment_select_target.xml, as the view-binding generator names it. */
class FragmentSelectTargetBinding(private val root: EpoxyRecyclerView) : ViewBinding {
    override fun getRoot() = root
    /**
     * View.findViewById first checks the view itself, so if the root has this id this field is the
     * root.
     */
    val recyclerView: EpoxyRecyclerView = root.findViewById(R.id.recycler_view)

    companion object {
        // Static so inflateBinding can call it by reflection; a layout with a different root type
        // throws ClassCastException here.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSelectTargetBinding(inflater.inflate(R.layout.fragment_select_target, parent, attachToParent) as EpoxyRecyclerView)
    }
}
