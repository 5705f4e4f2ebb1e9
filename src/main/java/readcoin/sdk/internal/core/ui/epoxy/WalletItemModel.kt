/*
 * Declares the clickable list row for wallets and contacts, whose processor generates
 * WalletItemModel_. Text and clickability take part in equality; the listeners do not.
 */
package readcoin.sdk.internal.core.ui.epoxy

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.ss.readcoin.sdk.R

/** A wallet or contact row; epoxy-processor generates WalletItemModel_ from it. */
@EpoxyModelClass(layout = R.layout.item_wallet)
abstract class WalletItemModel : EpoxyModel<View>() {
    @EpoxyAttribute @JvmField var title: String = ""
    @EpoxyAttribute @JvmField var description: String = ""
    @EpoxyAttribute @JvmField var clickable: Boolean = false
    /**
     * DoNotHash keeps listeners out of equality, so a new lambda on each rebuild does not count as
     * a changed row.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) @JvmField var clickListener: View.OnClickListener? = null
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) @JvmField var longClickListener: View.OnLongClickListener? = null

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.item_title).text = title
        view.findViewById<TextView>(R.id.item_description).text = description
        // A non-clickable row gets a null listener, which clears any listener left by a recycled
        // view.
        view.setOnClickListener(clickListener?.takeIf { clickable })
        // Must follow setOnClickListener, which makes the view clickable even for a null listener;
        // this line sets it back to false.
        view.isClickable = clickable
        // setOnLongClickListener makes the view long-clickable even when clickable is false.
        view.setOnLongClickListener(longClickListener)
    }
}
