/*
 * Stand-in for the native ReadCoin library and the coin network it reaches, neither of which can
 * be had here: it keeps the network's state in memory and does the real work (random keys,
 * addresses derived from them, balances, transfers).
 */
package com.ss.readcoin.sdk.native_

import android.content.Context
import com.ss.readcoin.sdk.model.Transaction
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID

class ReadCoinSdk private constructor() {
    private var configKey = ""
    private val balances = HashMap<String, Long>()
    private val transfers = ArrayList<Transaction>()

    /** Every other call refuses to run while the config key is empty. */
    @Synchronized
    fun initializeConfig(context: Context, privateKey: String) {
        configKey = privateKey
    }

    private fun checkConfig() = check(configKey.isNotEmpty()) { "The SDK has no config key" }

    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }

    @Synchronized
    fun generatePrivateKey(): String {
        checkConfig()
        return ByteArray(32).also(SecureRandom()::nextBytes).toHex()
    }

    @Synchronized
    fun getAddress(privateKey: String): String {
        checkConfig()
        require(KEY.matches(privateKey)) { "Malformed private key" }
        return "rc" + MessageDigest.getInstance("SHA-256").digest(privateKey.toByteArray()).toHex().take(40)
    }

    @Synchronized
    fun getBalance(address: String): Long {
        checkConfig()
        return balances[address] ?: 0L
    }

    /** Credits coins that arrive from outside. */
    @Synchronized
    fun receive(address: String, amount: Long) {
        require(amount > 0) { "Amount must be positive" }
        balances[address] = getBalance(address) + amount
    }

    /** Moves [amount] coins from [sender], whose key [privateKey] must be, to [receiver]. */
    @Synchronized
    fun transfer(sender: String, privateKey: String, receiver: String, amount: Long): Transaction {
        require(getAddress(privateKey) == sender) { "The key is not the sender's" }
        require(ADDRESS.matches(receiver)) { "Malformed receiver address" }
        require(amount > 0) { "Amount must be positive" }
        check(getBalance(sender) >= amount) { "Balance exceeded" }
        balances[sender] = getBalance(sender) - amount
        receive(receiver, amount)
        return Transaction(UUID.randomUUID().toString(), sender, receiver, amount).also(transfers::add)
    }

    /** The addresses [address] sent coins to, newest first, each once. */
    @Synchronized
    fun getReceivers(address: String): List<String> {
        checkConfig()
        return transfers.asReversed().filter { it.sender == address }.map { it.receiver }.distinct()
    }

    companion object {
        private val KEY = Regex("[0-9a-f]{64}")
        private val ADDRESS = Regex("rc[0-9a-f]{40}")

        val sdk = ReadCoinSdk()
    }
}
