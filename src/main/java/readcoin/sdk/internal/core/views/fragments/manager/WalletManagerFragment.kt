/*
 * Lists the stored wallets and lets the user create one, restore one from a private key, remove
 * one with a long click or open one. Opening saves the wallet's address as the default and
 * replaces this screen with WalletHomeFragment. The view model and its streams supply the list and
 * the progress state, and all results are observed on the main thread and tied to the view's
 * lifecycle.
 */
package readcoin.sdk.internal.core.views.fragments.manager

import a.a.a.a.h.b.wallet.WalletViewModel
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.lifecycle.addTo
import app.sdk.internal.core.common.state.ViewState
import app.sdk.internal.core.ui.screens.base.BaseBindingFragment
import com.ss.readcoin.sdk.databinding.FragmentWalletManagerBinding
import com.ss.readcoin.sdk.model.Wallet
import com.ss.readcoin.sdk.repository.ReadCoinRepository
import com.ss.readcoin.sdk.util.ToastHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import readcoin.sdk.internal.core.ui.epoxy.WalletItemModel_
import readcoin.sdk.internal.core.utils.PreferenceHelper
import readcoin.sdk.internal.core.views.fragments.home.WalletHomeFragment

/** Lists, creates, restores and removes wallets; a chosen one becomes the default and opens. */
class WalletManagerFragment : BaseBindingFragment<FragmentWalletManagerBinding>() {
    /**
     * Scoped to this fragment, so the view model survives a rebuilt view; the factory supplies a
     * fresh repository.
     */
    private val viewModel by viewModels<WalletViewModel> {
        WalletViewModel.WalletViewModelFactory(ReadCoinRepository.create())
    }

    override fun bindController() {
        // Each click starts a new request; a successful one opens the new wallet's home.
        binding.createButton.setOnClickListener { open(viewModel.createWallet()) }
        binding.restoreButton.setOnClickListener {
            open(viewModel.restoreWallet(binding.privateKeyEditText.text?.toString().orEmpty()))
        }
    }

    override fun onViewReady() {
        viewModel.wallets
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showWallets)
            .addTo(viewLifecycleOwner)
        // The progress bar shows only in ExpandedState.
        viewModel.state
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.progress.isVisible = it == ViewState.ExpandedState }
            .addTo(viewLifecycleOwner)
    }

    /**
     * Rebuilds every row on each emission; using the address as the model id lets Epoxy match rows
     * across rebuilds.
     */
    private fun showWallets(wallets: List<Wallet>) = binding.recyclerView.withModels {
        wallets.forEach { wallet ->
            WalletItemModel_()
                .id(wallet.id)
                .title("Wallet")
                .description(wallet.id)
                .clickable(true)
                .clickListener(View.OnClickListener { showHome(wallet) })
                .longClickListener(View.OnLongClickListener {
                    // Returning true consumes the long click, so no click follows it.
                    viewModel.removeWallet(wallet)
                    true
                })
                .addTo(this)
        }
    }

    private fun open(request: Single<Wallet>) {
        request.observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showHome) { context?.let { ToastHelper.show(it, "Failed to open the wallet") } }
            .addTo(viewLifecycleOwner)
    }

    private fun showHome(wallet: Wallet) {
        // The default wallet is saved before navigating, so it is already set when the home screen
        // starts.
        PreferenceHelper.setCurrentDefaultWallet(PreferenceHelper.getPreferences(requireContext()), wallet.id)
        // Replaces this fragment in the container it was added to, which is its own id. Nothing
        // goes on the back stack, so back does not return here. The class name is the tag.
        parentFragmentManager.beginTransaction()
            .replace(
                id,
                WalletHomeFragment::class.java,
                WalletHomeFragment.createArguments(wallet.id),
                WalletHomeFragment::class.java.name
            )
            .commit()
    }
}
