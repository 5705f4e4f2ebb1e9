/*
 * Builds an Epoxy list of recent wallets: a header, one clickable row per RefWallet with dividers
 * between rows, then either an empty-state row or a loading row. setLoading and
 * setRecentlyContacts update the state and request a rebuild.
 */
package com.ss.readcoin.sdk.views.fragments.select.wallet

import com.airbnb.epoxy.EpoxyController
import com.ss.readcoin.sdk.model.RefWallet
import readcoin.sdk.internal.core.ui.epoxy.DividerModel
import readcoin.sdk.internal.core.ui.epoxy.HeaderModel_
import readcoin.sdk.internal.core.ui.epoxy.LoadingModel
import readcoin.sdk.internal.core.ui.epoxy.NoItemModel
import readcoin.sdk.internal.core.ui.epoxy.WalletItemModel_
import readcoin.sdk.internal.core.utils.dpToPx
import a.a.a.a.h.b.selectwallet.SelectWalletCallback

class SelectWalletController(
    internal val callback: SelectWalletCallback
) : EpoxyController() {
    private val recentlyContacts = arrayListOf<RefWallet>()

    /**
     * Starts as true, so the first build shows only the header and the loading row.
     */
    private var isLoading = true

    public override fun buildModels() {
        add(HeaderModel_().apply {
            id("recently_contact_header")
            title("Recent")
            paddingTopDp(dpToPx(24).toInt())
            paddingLeftDp(dpToPx(24).toInt())
        })

        recentlyContacts.forEachIndexed { index, contact ->
            add(WalletItemModel_().apply {
                id(contact.id)
                description(contact.id)
                title(contact.alias)
                clickable(true)
                clickListener(WalletItemClickListener(contact, this@SelectWalletController))
            })

            // Dividers go only between rows: with three contacts, indexes 0 and 1 get a divider
            // and index 2 does not.
            DividerModel()
                .id("contact_divider_$index")
                .addIf(index < recentlyContacts.size - 1, this)
        }

        NoItemModel()
            .id("no_item")
            .addIf(!isLoading && recentlyContacts.isEmpty(), this)

        LoadingModel()
            .id("loading")
            .addIf(isLoading, this)
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        requestModelBuild()
    }

    fun setRecentlyContacts(contacts: List<RefWallet>) {
        // Appends to the contacts already held rather than replacing them.
        recentlyContacts.addAll(contacts)
        requestModelBuild()
    }
}
