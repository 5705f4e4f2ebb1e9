/*
 * Shows one stored wallet's address and balance, and opens the transfer dialog from its send
 * button. The balance is loaded when the view is ready and again whenever the child dialog posts a
 * "transaction" result. The address arrives as a fragment argument built by createArguments.
 */
package readcoin.sdk.internal.core.views.fragments.home

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import app.arguments.FragmentLazyArgumentDelegate
import app.lifecycle.addTo
import app.sdk.internal.core.ui.screens.base.BaseBindingFragment
import app.transfer.create.CreateTransactionDialog
import com.ss.readcoin.sdk.databinding.FragmentWalletHomeBinding
import com.ss.readcoin.sdk.repository.ReadCoinRepository
import com.ss.readcoin.sdk.util.AmountFormatter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/** The home of one wallet: its address, its balance, and sending coins from it. */
class WalletHomeFragment : BaseBindingFragment<FragmentWalletHomeBinding>() {
    /**
     * The delegate looks the argument up by property name, so this key must stay "address", as in
     * createArguments.
     */
    private val address: String by FragmentLazyArgumentDelegate()

    /**
     * A repository of its own for this screen, created on first use.
     */
    private val repository by lazy { ReadCoinRepository.create() }

    companion object {
        fun createArguments(address: String): Bundle = bundleOf("address" to address)
    }

    override fun bindController() {
        binding.addressText.text = address
        binding.sendButton.setOnClickListener {
            // The dialog goes on the child manager, the same manager whose result listener below
            // reloads the balance.
            CreateTransactionDialog.show(childFragmentManager, address)
        }
        // A sent transaction changes the balance.
        childFragmentManager.setFragmentResultListener("transaction", viewLifecycleOwner) { _, _ ->
            loadBalance()
        }
    }

    override fun onViewReady() = loadBalance()

    private fun loadBalance() {
        repository.getBalance(address)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.balanceText.text = "${AmountFormatter.formatAmount(it)} coins" }, {
                Log.d("WalletHomeFragment", "Failed to load the balance", it)
            })
            .addTo(viewLifecycleOwner)
    }
}
