/*
 * Declares fixed-layout Epoxy rows for dividers, loading and empty lists. They have no attributes,
 * so each still needs an id set by the caller before it is added to a controller, as Epoxy
 * requires.
 */
package readcoin.sdk.internal.core.ui.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.ss.readcoin.sdk.R

/** A thin line between rows. */
class DividerModel : EpoxyModel<View>() {
    /**
     * No bind override, so the row shows the layout exactly as inflated.
     */
    override fun getDefaultLayout() = R.layout.item_divider
}

/** Shown while a list loads. */
class LoadingModel : EpoxyModel<View>() {
    override fun getDefaultLayout() = R.layout.item_loading
}

/** Shown when a loaded list is empty. */
class NoItemModel : EpoxyModel<View>() {
    override fun getDefaultLayout() = R.layout.item_no_item
}
