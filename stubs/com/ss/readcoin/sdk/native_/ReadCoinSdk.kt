/*
 * Stand-in for the native ReadCoin library and the coin network it reaches, neither of which can
 * be had here. It keeps the network's state (balances, transfers) in memory for this process and
 * does the real work: random private keys, addresses derived from them, balances and transfers.
 */
package com.ss.readcoin.sdk.native_

import android.content.Context
import com.ss.readcoin.sdk.model.Transaction
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID

class ReadCoinSdk private constructor() {
    private var configKey = ""
    private val random = SecureRandom()
    private val balances = HashMap<String, Long>()
    private val transfers = ArrayList<Transaction>()

    /**
     * Stores the config key; every other call refuses to run while it is empty.
     */
    @Synchronized
    fun initializeConfig(context: Context, privateKey: String) {
        configKey = privateKey
    }

    private fun checkConfig() = check(configKey.isNotEmpty()) { "The SDK has no config key" }

    @Synchronized
    fun generatePrivateKey(): String {
        checkConfig()
        return ByteArray(32).also(random::nextBytes).toHex()
    }

    /**
     * The address of a private key, the same for the same key each time.
     */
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

    /**
     * Credits coins that arrive from outside the SDK's wallets.
     */
    @Synchronized
    fun receive(address: String, amount: Long) {
        checkConfig()
        require(amount > 0) { "Amount must be positive" }
        balances[address] = getBalance(address) + amount
    }

    /**
     * Moves [amount] coins from [sender] to [receiver]; [privateKey] must be the sender's.
     */
    @Synchronized
    fun transfer(sender: String, privateKey: String, receiver: String, amount: Long): Transaction {
        require(getAddress(privateKey) == sender) { "The key does not match the sender" }
        require(ADDRESS.matches(receiver)) { "Malformed receiver address" }
        require(amount > 0) { "Amount must be positive" }
        check(getBalance(sender) >= amount) { "Balance exceeded" }
        balances[sender] = getBalance(sender) - amount
        balances[receiver] = getBalance(receiver) + amount
        return Transaction(UUID.randomUUID().toString(), sender, receiver, amount).also(transfers::add)
    }

    /**
     * The addresses that [address] sent coins to, newest first, each once.
     */
    @Synchronized
    fun getReceivers(address: String): List<String> {
        checkConfig()
        return transfers.asReversed().filter { it.sender == address }.map { it.receiver }.distinct()
    }

    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }

    companion object {
        private val KEY = Regex("[0-9a-f]{64}")
        private val ADDRESS = Regex("rc[0-9a-f]{40}")

        val sdk = ReadCoinSdk()
    }
}
