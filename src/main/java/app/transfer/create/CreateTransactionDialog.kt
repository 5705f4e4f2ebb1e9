/*
 * Runs a dialog where the user picks a receiving wallet and an amount, confirms, and sends a
 * transaction built by the view model. The view model is created from the "address" argument.
 * Input reaches it three ways: typed addresses through AddressTextWatcher, picks from a child
 * wallet-selection fragment through the "wallet" fragment result, and amounts through a text
 * watcher. The view model's wallet, submit-enabled and view-state streams drive the views back on
 * the main thread. After a confirmation alert, a successful create dismisses the dialog and posts
 * the transaction to the parent as the "transaction" fragment result.
 */
package app.transfer.create

import app.lifecycle.addTo
import app.sdk.internal.core.common.state.ViewState
import com.ss.readcoin.sdk.util.AmountFormatter
import com.ss.readcoin.sdk.util.ToastHelper
import com.ss.readcoin.sdk.ui.transfer.base.BaseBindingDialogFragment
import a.a.a.a.h.b.selectwallet.SelectWalletFragment
import android.app.AlertDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.transition.MaterialSharedAxis
import com.ss.readcoin.sdk.R
import com.ss.readcoin.sdk.databinding.FragmentCreateTransactionBinding
import com.ss.readcoin.sdk.model.RefWallet
import com.ss.readcoin.sdk.model.Transaction
import com.ss.readcoin.sdk.repository.ReadCoinRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

/**
 * The dialog that creates a transaction, and send the transaction to parent
 */
class CreateTransactionDialog :
    BaseBindingDialogFragment<FragmentCreateTransactionBinding>(),
    FragmentManager.OnBackStackChangedListener {

    // The view model for this dialog
    private val viewModel by viewModels<CreateTransactionViewModel>(
        { this },
        { CreateTransactionViewModel.CreateTransactionViewModelFactory(getAddress(),ReadCoinRepository.create()) }
    )

    /**
     * Throws when the dialog was built without an "address" argument; show() is the path here that
     * always sets it. The view model factory and the wallet picker both call this.
     */
    private fun getAddress(): String = arguments?.getString("address")?: throw IllegalArgumentException("Address not found")

    override fun registerListeners() {
        childFragmentManager.addOnBackStackChangedListener(this)
        // Picks from the child wallet fragment pass false to selectWallet, while typed addresses
        // pass true. A result with an empty or missing address is ignored.
        childFragmentManager.setFragmentResultListener("wallet", this){ key, result ->
            // Set the selected wallet on view model
            val selectedAddress = result.getString("address", "")
            val alias = result.getString("alias", "")
            if (selectedAddress.isNotEmpty()) viewModel.selectWallet(RefWallet(selectedAddress, alias = alias), false)
        }
    }

    /**
     * Fires whenever the child back stack changes. With a wallet picker on the stack it shows a
     * back arrow and hides confirm; at the root it restores the close icon, the title and the
     * confirm button.
     */
    override fun onBackStackChanged() = if (childFragmentManager.backStackEntryCount > 0) {
        // Show back arrow
        binding.toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_ios_new_black_24dp)
        // Hide confirm button
        binding.confirmButton.hide()
    } else {
        // Hide back arrow
        binding.toolbar.setNavigationIcon(R.drawable.baseline_close_grey_900_24dp)
        // Update title text
        binding.titleText.text = getString(R.string.text_create_transaction)
        // Show confirm button
        binding.confirmButton.show()
    }

    /**
     * The toolbar button backs out one child screen at a time and closes the dialog only from the
     * root screen.
     */
    private fun popOrDismiss() = if (childFragmentManager.backStackEntryCount <= 0) {
        dismiss()
    } else {
        childFragmentManager.popBackStack()
    }

    /**
     * Stops listening to back stack changes and drops any pending "wallet" result, so an old pick
     * is not delivered later.
     */
    override fun onStop() {
        super.onStop()
        childFragmentManager.removeOnBackStackChangedListener(this)
        childFragmentManager.clearFragmentResult("wallet")
    }

    private fun showConfirmDialog() {
        val (wallet, amount) = viewModel.selection()
        // An empty alias falls back to the wallet id, so the alert always names a receiver.
        val alias = wallet.alias.takeIf { it.isNotEmpty() } ?: wallet.id
        // The alias is HTML-escaped before it goes into the bold markup, so a name containing "<"
        // shows as text.
        val msg = "You are sending <b>${AmountFormatter.formatAmount(amount)}</b> to <b>${TextUtils.htmlEncode(alias)}</b>. Are you sure?"
        AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogStyle))
            .setTitle("Send coins")
            .setMessage(AmountFormatter.fromHtml(msg))
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                submitTransaction()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Stops with a toast when the balance is too low and leaves the button visible. Otherwise it
     * hides the confirm button while the request runs. Only the failure path shows the button
     * again.
     */
    private fun submitTransaction() {
        // Check of balance first
        if (!viewModel.hasEnoughBalance()) {
            context?.let { ToastHelper.show(it, "Available balance exceeded") }
            return
        }
        // Clearing focus makes AddressTextWatcher ignore later text changes until the user focuses
        // the field again.
        binding.amountEditText.clearFocus()
        binding.addressEditText.clearFocus()
        binding.confirmButton.hide()
        viewModel.createTransaction()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onTransactionSuccess, ::onTransactionFailed).addTo(this)
    }

    private fun onTransactionSuccess(transaction: Transaction) {
        // Dismisses first, then hands the transaction's toString(true) form to the parent fragment
        // manager under the "transaction" key.
        dismiss()
        parentFragmentManager.setFragmentResult("transaction", bundleOf(
            "transaction" to transaction.toString(true)
        ))
    }

    private fun onTransactionFailed(error: Throwable) {
        Log.d(TAG, "Failed to create transaction", error)
        context?.let { Toast.makeText(it, "Failed to create transaction", Toast.LENGTH_SHORT).show() }
        binding.confirmButton.show()
    }

    override fun bindViews() {
        binding.toolbar.setNavigationOnClickListener { popOrDismiss() }
        // The end icon opens the wallet picker, and typed text is forwarded through
        // AddressTextWatcher.
        binding.addressLayout.setEndIconOnClickListener(WalletSelectorClickListener(binding, this))
        binding.addressEditText.addTextChangedListener(AddressTextWatcher(binding, this))
        binding.amountEditText.addTextChangedListener(object: TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // Empty text, or a number too big for a Long, counts as 0, so it can't be submitted.
                val amount = s?.toString()?.takeIf { it.isNotEmpty() }?.toLongOrNull() ?: 0L
                viewModel.setAmount(amount)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        binding.confirmButton.setOnClickListener {
            showConfirmDialog()
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each emitted wallet is written into the address field after focus is cleared, so
        // AddressTextWatcher returns early and does not send the same text back to the view model.
        // The helper text becomes "Alias: <alias>", or empty when there is no alias.
        viewModel.wallets().observeOn(AndroidSchedulers.mainThread()).subscribe({ wallet ->
            // Clear focus from address edit text
            binding.addressEditText.clearFocus()
            // Update address
            binding.addressEditText.setText(wallet.id)
            context?.let {
                // Hide keyboard
                ToastHelper.hideKeyboard(it, binding.addressEditText)
            }
            // Update alias
            var alias = wallet.alias
            if (alias.isNotEmpty()) alias = "Alias: $alias"
            binding.addressLayout.helperText = alias
        }, ReceiverErrorLogger.instance).addTo(viewLifecycleOwner)

        // The confirm button's enabled flag follows the view model's canSubmit stream, while its
        // visibility is set by the back stack and submit logic.
        viewModel.canSubmit().observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.confirmButton.isEnabled = it
        }.addTo(viewLifecycleOwner)

        viewModel.viewState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::updateViewState, StateErrorLogger.instance)
            .addTo(viewLifecycleOwner)
    }

    /**
     * HiddenState hides both areas, ShownState shows only the main content, and ExpandedState
     * shows the main and expanded content.
     */
    private fun updateViewState(state: ViewState) {
        when(state) {
            ViewState.HiddenState -> {
                binding.contentView.visibility = View.GONE
                binding.expandedContent.visibility = View.GONE
            }
            ViewState.ShownState -> {
                binding.contentView.visibility = View.VISIBLE
                binding.expandedContent.visibility = View.GONE
            }
            ViewState.ExpandedState -> {
                binding.contentView.visibility = View.VISIBLE
                binding.expandedContent.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Listens when text change in the address edit text
     *
     * @property binding The binding of the dialog
     */
    class AddressTextWatcher(private val binding: FragmentCreateTransactionBinding, private val dialog: CreateTransactionDialog): TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Only edits made while the field has focus count as user input. Each one clears the old
         * alias and sends a wallet with an empty alias and the flag true.
         */
        override fun afterTextChanged(s: Editable?) {
            // Ensure address edit text has focus
            if (!binding.addressEditText.hasFocus()) return
            val address = s?.toString() ?: ""
            // Reset alias helper text
            binding.addressLayout.helperText = ""
            dialog.viewModel.selectWallet(RefWallet(address, alias = ""), true)
        }

    }

    /**
     * Click listener for wallet selector
     */
    class WalletSelectorClickListener(
        private val binding: FragmentCreateTransactionBinding,
        private val dialog: CreateTransactionDialog
    ): View.OnClickListener {

        /**
         * Clears focus and hides the keyboard, then pushes the wallet picker onto the child back
         * stack. That push triggers onBackStackChanged, which shows the back arrow and hides
         * confirm.
         */
        override fun onClick(view: View) {
            // Clear focus
            binding.addressEditText.clearFocus()
            binding.amountEditText.clearFocus()
            dialog.context?.let {
                // Hide the keyboard
                ToastHelper.hideKeyboard(it, binding.addressEditText)
            }
            // Launch select wallet fragment
            val fragmentTransaction = dialog.childFragmentManager.beginTransaction()
            // The Z-axis transitions are set on the dialog itself, as its exit and reenter
            // animations around the picker.
            dialog.exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
            dialog.reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
            // The picker gets this dialog's own address as its arguments and uses its class name
            // as the tag. The same name is used for the back stack entry.
            fragmentTransaction.add(
                binding.walletContainer.id,
                SelectWalletFragment::class.java,
                SelectWalletFragment.createArgs(dialog.getAddress()),
                SelectWalletFragment::class.java.name
            )
            fragmentTransaction.addToBackStack(SelectWalletFragment::class.java.name)
            fragmentTransaction.commit()
            binding.titleText.text = dialog.getString(R.string.text_select_wallet)
        }

    }

    /**
     * Logs the errors of the view state stream
     */
    class StateErrorLogger<T>: Consumer<Throwable> {

        /**
         * Only logs at debug level. The error stays handled, and the view gets no message.
         */
        override fun accept(t: Throwable?) {
            Log.d(TAG, "Error at state", t)
        }

        companion object {

            /**
             * One shared instance serves every subscription, since the logger keeps no state.
             */
            val instance = StateErrorLogger<Any>()

        }

    }

    /**
     * Logs the errors of the selected wallet stream
     */
    class ReceiverErrorLogger<T>: Consumer<Throwable> {

        /**
         * Logs errors from the wallet stream at debug level and does nothing else.
         */
        override fun accept(t: Throwable?) {
            Log.d(TAG, "Error at receiver", t)
        }

        companion object {

            val instance = ReceiverErrorLogger<Any>()

        }

    }

    /**
     * Creates and shows a new instance of [CreateTransactionDialog]
     */
    companion object {

        /**
         * Puts the address into the arguments that getAddress() reads and uses the class name as
         * the fragment tag.
         */
        fun show(fragmentManager: FragmentManager, address: String) {
            CreateTransactionDialog().apply {
                arguments = bundleOf("address" to address)
            }.show(fragmentManager, CreateTransactionDialog::class.java.name)
        }

        private const val TAG = "CreateTransactionDialog"
    }
}
