/*
 * Formats coin amounts and turns HTML strings into styled text for display.
 */
package com.ss.readcoin.sdk.util

import android.text.Html
import android.text.Spanned
import java.text.NumberFormat
import java.util.Locale

object AmountFormatter {
    /** The amount with thousands grouping, such as 1,234,567. */
    fun formatAmount(amount: Long): String = NumberFormat.getIntegerInstance(Locale.US).format(amount)

    /**
     * Uses legacy mode, in which block elements are separated by blank lines.
     */
    fun fromHtml(html: String): Spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
