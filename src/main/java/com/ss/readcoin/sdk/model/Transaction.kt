/*
 * Describes one coin transfer and can render it as Gson JSON, compact or indented.
 */
package com.ss.readcoin.sdk.model

import com.google.gson.GsonBuilder

/**
 * toString(Boolean) is an overload; the data class's own toString() is unchanged. Pretty output
 * writes "key": value, compact output "key":value.
 */
data class Transaction(val id: String, val sender: String, val receiver: String, val amount: Long) {
    /** Gson JSON of this transaction, pretty-printed when [pretty] is true. */
    fun toString(pretty: Boolean): String =
        (if (pretty) GsonBuilder().setPrettyPrinting() else GsonBuilder()).create().toJson(this)
}
