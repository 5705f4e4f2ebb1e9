/*
 * Tests the transfer dialog under Robolectric against the real SDK and repository. Each test
 * starts with a new stored owner wallet holding 1000 coins and a receiver address that is never
 * stored. The dialog tests show it from WalletActivity, act on its views by id and read the result
 * the host receives. viewModelRules tests the view model alone, with the io scheduler replaced by
 * a TestScheduler so network work runs only when triggered.
 */
package com.ss.readcoin.sdk

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.sdk.internal.core.common.state.ViewState
import app.transfer.create.CreateTransactionDialog
import app.transfer.create.CreateTransactionViewModel
import com.google.android.material.textfield.TextInputLayout
import com.ss.readcoin.sdk.model.RefWallet
import com.ss.readcoin.sdk.native_.ReadCoinSdk
import com.ss.readcoin.sdk.repository.ReadCoinRepository
import com.ss.readcoin.sdk.views.activities.wallet.WalletActivity
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CreateTransactionDialogTest {
    private val sdk = ReadCoinSdk.sdk
    private val repository = ReadCoinRepository.create()
    private lateinit var owner: String
    private lateinit var receiver: String
    /**
     * Set by the host's result listener; stays null until a transaction result arrives.
     */
    private var result: String? = null
    private lateinit var dialog: View
    private lateinit var fragment: DialogFragment

    @Before
    fun setUp() {
        initSdk()
        // createWallet also stores the wallet, and the transfer looks it up by address.
        owner = repository.createWallet().blockingGet().id
        // A valid address from a fresh key, never stored on the device.
        receiver = sdk.getAddress(sdk.generatePrivateKey())
        // Gives the owner the 1000 coins the tests send against.
        sdk.receive(owner, 1000)
    }

    /** Shows the dialog from a host activity that listens for its result. */
    private fun showDialog() {
        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        // Listens on the manager the dialog is shown in, under the key "transaction", and keeps
        // the bundle's "transaction" string.
        fragments.setFragmentResultListener("transaction", activity) { _, bundle -> result = bundle.getString("transaction") }
        CreateTransactionDialog.show(fragments, owner)
        idle()
        // The dialog is expected under its class name as tag.
        fragment = fragments.findFragmentByTag(CreateTransactionDialog::class.java.name) as DialogFragment
        dialog = fragment.requireView()
    }

    /** Types the receiver and [amount], then confirms twice. */
    private fun send(amount: String) {
        showDialog()
        for ((id, text) in listOf(R.id.address_edit_text to receiver, R.id.amount_edit_text to amount)) {
            dialog.findViewById<TextView>(id).run { requestFocus(); setText(text) }
        }
        dialog.findViewById<View>(R.id.confirm_button).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun openSelector(): RecyclerView {
        // The end icon of a Material TextInputLayout, which is expected to open the receiver
        // selector.
        dialog.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        idle()
        return dialog.findViewById(R.id.recycler_view)
    }

    @Test
    fun typedReceiverAndAmountAreSent() {
        send("250")
        // A space after each colon, as Gson's pretty printing writes it.
        assertTrue(result!!.contains("\"receiver\": \"$receiver\"") && result!!.contains("\"amount\": 250"))
        // Sending 250 of the 1000 coins leaves 750 with the owner; the receiver started with 0.
        assertEquals(listOf(750L, 250L), listOf(owner, receiver).map { sdk.getBalance(it) })
    }

    @Test
    fun pickedContactFillsTheAddress() {
        // One earlier transfer makes the receiver the owner's single recent contact.
        repository.createTransaction(owner, receiver, 1).blockingGet()
        showDialog()
        val list = openSelector()
        // The contact row is expected at adapter position 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(receiver, dialog.findViewById<TextView>(R.id.address_edit_text).text.toString())
        val alias = repository.getRecentContacts(owner).blockingGet().single().alias
        // The helper text is expected to be "Alias: " followed by the shortened address.
        assertEquals("Alias: $alias", dialog.findViewById<TextInputLayout>(R.id.address_layout).helperText)
    }

    @Test
    fun amountAboveTheBalanceIsRefused() {
        // 1001 exceeds the 1000 coins, so the send is refused and the balance stays the same.
        send("1001")
        assertEquals("Available balance exceeded", ShadowToast.getTextOfLatestToast())
        assertEquals(1000L, sdk.getBalance(owner))
    }

    @Test
    fun overlongAmountIsNotSubmittable() {
        showDialog()
        // The value exceeds Long.MAX_VALUE, about 9.2e18, so it cannot be read as a Long amount.
        dialog.findViewById<TextView>(R.id.amount_edit_text).text = "99999999999999999999"
        assertFalse(dialog.findViewById<View>(R.id.confirm_button).isEnabled)
    }

    @Test
    fun destroyedViewStopsFollowingTheState() {
        showDialog()
        // NewInstanceFactory cannot build this class, which has no no-argument constructor, so
        // this relies on the dialog's instance already being in the store.
        val viewModel = ViewModelProvider(fragment.viewModelStore, ViewModelProvider.NewInstanceFactory())[CreateTransactionViewModel::class.java]
        // Reads the private state subject by reflection to check who still observes it.
        val state = viewModel.javaClass.getDeclaredField("state").apply { isAccessible = true }.get(viewModel) as BehaviorSubject<*>
        // Detaching destroys the dialog's view, which must end every view-bound subscription to
        // the state.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        assertFalse(state.hasObservers())
    }

    @Test
    fun selectorWithoutContactsShowsNoItemRow() {
        showDialog()
        val list = openSelector()
        // Child 1 is expected to be the empty-list row.
        assertEquals("No recent contacts", (list.getChildAt(1) as TextView).text)
    }

    @Test
    fun viewModelRules() {
        val network = TestScheduler()
        // From here on, every io-scheduled call, including the balance load started in the
        // constructor, waits for triggerActions.
        RxJavaPlugins.setIoSchedulerHandler { network }
        val viewModel = CreateTransactionViewModel(owner, repository)
        val states = viewModel.viewState().test()
        // Completes the balance load, which moves the stage from HiddenState to ShownState.
        network.triggerActions()
        val submit = viewModel.canSubmit().test()
        val picked = viewModel.wallets().test()
        viewModel.setAmount(5)
        viewModel.selectWallet(RefWallet(""), true)
        viewModel.selectWallet(RefWallet(receiver), true)
        viewModel.setAmount(0)
        // false at first; amount 5 with no receiver and the empty-id pick both keep false and are
        // dropped; the real receiver gives true; amount 0 gives false.
        submit.assertValues(false, true, false)
        // Both picks were typed, so none is emitted.
        picked.assertNoValues()
        viewModel.setAmount(5)
        val request = viewModel.createTransaction().test()
        // Runs the transfer of 5 coins, after which the stage returns to ShownState.
        network.triggerActions()
        request.assertComplete()
        states.assertValues(ViewState.HiddenState, ViewState.ShownState, ViewState.ExpandedState, ViewState.ShownState)
    }
}
