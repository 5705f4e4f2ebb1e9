package com.ss.readcoin.sdk.model

import com.google.gson.Gson

/** A wallet of this device: [id] is its address; [privateKey] restores it and signs transfers. */
data class Wallet(val id: String, val privateKey: String) {
    /** Gson JSON that maps back to a Wallet. */
    override fun toString(): String = Gson().toJson(this)
}
