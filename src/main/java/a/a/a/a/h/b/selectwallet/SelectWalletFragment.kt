/*
 * Lets the user pick a recent contact as a target wallet and hands that choice back to the
 * previous screen. The owner address comes from arguments built by createArgs and goes, with a
 * repository, into the view model factory. When the view is ready, the recent contacts stream is
 * observed on the main thread and fed to the controller, which the recycler view renders. Both
 * success and failure clear the loading flag. Picking a contact publishes a "wallet" fragment
 * result and pops the back stack.
 */
package a.a.a.a.h.b.selectwallet

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import app.lifecycle.addTo
import com.ss.readcoin.sdk.util.ToastHelper
import app.sdk.internal.core.ui.screens.base.BaseBindingFragment
import com.google.android.material.transition.MaterialSharedAxis
import com.ss.readcoin.sdk.databinding.FragmentSelectTargetBinding
import com.ss.readcoin.sdk.model.RefWallet
import com.ss.readcoin.sdk.model.Wallet
import com.ss.readcoin.sdk.repository.ReadCoinRepository
import com.ss.readcoin.sdk.views.fragments.select.wallet.SelectWalletController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SelectWalletFragment : BaseBindingFragment<FragmentSelectTargetBinding>(),
  SelectWalletCallback {

  /**
   * The factory reads ownerAddress, so the arguments must hold that key before the view model is
   * first used, or the getter throws.
   */
  private val viewModel by createViewModelLazy(
    SelectWalletViewModel::class,
    { viewModelStore },
    factoryProducer = {
      SelectWalletViewModel.SelectWalletViewModelFactory(
        ownerAddress = ownerAddress,
        repository = ReadCoinRepository.create()
      )
    })

  private val controller by lazy {
    SelectWalletController(this@SelectWalletFragment)
  }

  companion object Args {
    fun createArgs(ownerAddress: String): Bundle =
      bundleOf("ownerAddress" to ownerAddress)
  }

  /**
   * This is read on each access rather than cached, and a missing or null argument throws
   * IllegalArgumentException.
   */
  private val ownerAddress: String
    get() = arguments?.getString("ownerAddress")
      ?: throw IllegalArgumentException("Address not found")

  override fun onViewReady() {
    enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
    returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)

    viewModel.recentlyContacts()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ recentlyContacts ->
        controller.setLoading(false)
        controller.setRecentlyContacts(recentlyContacts)
      }, {
        // On failure, the toast is shown only while a context is still attached; the log call runs
        // either way.
        Log.d("SelectWalletFragment", "Failed to load recently contacts", it)
        context?.let { ctx -> ToastHelper.show(ctx, "Failed to load recently contacts") }
        controller.setLoading(false)
      })
      .addTo(this)
  }

  override fun bindController() {
    binding.recyclerView.setControllerAndBuildModels(controller)
  }

  override fun onWalletSelected(wallet: Wallet) {
    // Not supported
  }

  override fun onRefWalletSelected(refWallet: RefWallet) {
    // The contact id goes under "address" with its alias, for whatever listener is registered on
    // the "wallet" key of the parent fragment manager.
    parentFragmentManager.setFragmentResult(
      "wallet",
      bundleOf(
        "address" to refWallet.id,
        "alias" to refWallet.alias,
      )
    )
    parentFragmentManager.popBackStack()
  }

}
