package com.ss.readcoin.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ss.readcoin.sdk.R

/**
 * View binding of layout/fragment_select_target.xml, as the view-binding generator writes it.
 */
class FragmentSelectTargetBinding private constructor(
    override val root: EpoxyRecyclerView,
    val recyclerView: EpoxyRecyclerView
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_select_target, parent, attachToParent))

        @JvmStatic
        fun bind(rootView: View) = FragmentSelectTargetBinding(
            rootView as EpoxyRecyclerView,
            rootView.findViewById(R.id.recycler_view)
        )
    }
}
