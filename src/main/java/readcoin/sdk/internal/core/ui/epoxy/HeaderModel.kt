/*
 * Declares a section title row for Epoxy lists, whose processor generates the concrete
 * HeaderModel_ with setters for these attributes.
 */
package readcoin.sdk.internal.core.ui.epoxy

import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.ss.readcoin.sdk.R

/**
 * A section title; epoxy-processor generates HeaderModel_ from it. The paddings are applied as
 * given, in pixels.
 */
@EpoxyModelClass(layout = R.layout.item_header)
abstract class HeaderModel : EpoxyModel<TextView>() {
    /**
     * Each attribute takes part in the model's equality, so changing one makes Epoxy rebind the
     * row.
     */
    @EpoxyAttribute @JvmField var title: String = ""
    @EpoxyAttribute @JvmField var paddingTopDp: Int = 0
    @EpoxyAttribute @JvmField var paddingLeftDp: Int = 0

    override fun bind(view: TextView) {
        view.text = title
        // Left and top are replaced on every bind; right and bottom keep the view's current
        // values.
        view.setPadding(paddingLeftDp, paddingTopDp, view.paddingRight, view.paddingBottom)
    }
}
