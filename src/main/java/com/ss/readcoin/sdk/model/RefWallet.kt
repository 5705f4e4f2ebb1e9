package com.ss.readcoin.sdk.model

/** Another party's address and the alias it is shown under. */
data class RefWallet(val id: String, val alias: String = "")
