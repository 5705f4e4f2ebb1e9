/*
 * Shows the wallet screen and picks a fragment from the intent extras and the stored wallets. The
 * start overloads put a createWalletIfEmpty flag and, optionally, a serialized wallet.
 * initializeVariables parses that wallet into the field, and initializeViewComponents then uses it
 * to choose between the wallet home, the wallet manager, or creating a default wallet first. A
 * wallet shown on home is also saved as the current default in preferences, except when the
 * existing default is reopened.
 */
package com.ss.readcoin.sdk.views.activities.wallet

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.ss.readcoin.sdk.databinding.ActivityWalletBinding
import com.ss.readcoin.sdk.model.Wallet
import com.ss.readcoin.sdk.repository.ReadCoinRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import readcoin.sdk.internal.core.utils.PreferenceHelper
import readcoin.sdk.internal.core.views.activities.base.BaseBindingActivity
import readcoin.sdk.internal.core.views.fragments.home.WalletHomeFragment
import readcoin.sdk.internal.core.views.fragments.manager.WalletManagerFragment

class WalletActivity : BaseBindingActivity<ActivityWalletBinding>() {
    private val readCoinRepository by lazy { ReadCoinRepository.create() }

    private val prefs by lazy { PreferenceHelper.getPreferences(this) }

    companion object {
        fun start(context: Context, createWalletIfEmpty: Boolean) {
            val intent = Intent(context, WalletActivity::class.java)
            intent.putExtra("createWalletIfEmpty", createWalletIfEmpty)
            context.startActivity(intent)
        }

        fun start(
            context: Context,
            createWalletIfEmpty: Boolean,
            wallet: Wallet
        ) {
            val intent = Intent(context, WalletActivity::class.java)
            intent.putExtra("createWalletIfEmpty", createWalletIfEmpty)
            // initializeVariables reads this string back with Gson.fromJson, so it must be a JSON
            // form of Wallet.
            intent.putExtra("wallet", wallet.toString())
            context.startActivity(intent)
        }
    }

    /**
     * The delegate reads the extra named after this property, so the property name must match the
     * "createWalletIfEmpty" key put by start.
     */
    private val createWalletIfEmpty: Boolean by CreateWalletExtraDelegate()

    private var wallet: Wallet? = null

    private fun showWalletManager() {
        supportFragmentManager.beginTransaction().apply {
            replace(
                binding.fragmentContainer.id,
                WalletManagerFragment::class.java,
                null,
                WalletManagerFragment::class.java.name
            )
        }.commit()
    }

    private fun showWalletHome(wallet: Wallet) {
        supportFragmentManager.beginTransaction().apply {
            replace(
                binding.fragmentContainer.id,
                WalletHomeFragment::class.java,
                WalletHomeFragment.createArguments(wallet.id),
                WalletHomeFragment::class.java.name
            )
        }.commit()
    }

    private fun createDefaultWallet() {
        readCoinRepository
            .createWallet()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ wallet ->
                showWalletHome(wallet)

                // The new wallet becomes the stored default only after its home fragment is
                // requested. On error, the stack trace is printed and the manager is shown
                // instead.
                PreferenceHelper.setCurrentDefaultWallet(prefs, wallet.id)
            }, { it.printStackTrace(); showWalletManager() })
    }

    override fun initializeVariables() {
        val walletJson = intent?.getStringExtra("wallet")

        if (intent != null && walletJson != null) {
            wallet = Gson().fromJson(walletJson, Wallet::class.java)
        }
    }

    override fun initializeViewComponents() {
        if (wallet != null) {
            // A wallet passed by intent is saved to the repository and made the default before its
            // home is shown.
            readCoinRepository.putWallet(wallet!!)
            PreferenceHelper.setCurrentDefaultWallet(prefs, wallet!!.id)

            showWalletHome(wallet!!)
        } else {
            if (readCoinRepository.isWalletsExist()) {
                val currentDefaultWalletAddress =
                    PreferenceHelper.getCurrentDefaultWalletAddress(prefs)
                val currentDefaultWallet =
                    readCoinRepository
                        .getWallet(currentDefaultWalletAddress)

                // If the saved default address matches no stored wallet, neither fragment is
                // placed in the container.
                if (currentDefaultWallet != null) {
                    showWalletHome(currentDefaultWallet)
                }
            } else {
                if (createWalletIfEmpty) {
                    createDefaultWallet()
                } else {
                    showWalletManager()
                }
            }
        }
    }
}
