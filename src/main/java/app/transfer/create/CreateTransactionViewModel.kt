/*
 * Holds a transfer form for one owner address: the picked receiver, the amount, the loaded balance
 * and the screen stage. Construction starts the balance load at once, which moves the stage from
 * HiddenState to ShownState. selectWallet and setAmount recompute whether the form may be
 * submitted. createTransaction reads the selection and brackets the request with ExpandedState and
 * ShownState. The state and submittable streams are BehaviorSubjects, so a late subscriber gets
 * the latest value, while wallets only delivers picks made after subscribing.
 */
package app.transfer.create

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sdk.internal.core.common.state.ViewState
import com.ss.readcoin.sdk.model.RefWallet
import com.ss.readcoin.sdk.model.Transaction
import com.ss.readcoin.sdk.repository.ReadCoinRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/** The receiver and amount of a transfer from the stored wallet [address]. */
class CreateTransactionViewModel(
    private val address: String,
    private val repository: ReadCoinRepository
) : ViewModel() {

    /**
     * Overrides NewInstanceFactory.create so the provider passes the address and repository, since
     * this class has no no-argument constructor.
     */
    class CreateTransactionViewModelFactory(
        private val address: String,
        private val repository: ReadCoinRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            CreateTransactionViewModel(address, repository) as T
    }

    private val pickedWallets = PublishSubject.create<RefWallet>()
    /**
     * Starts false, so canSubmit reports a disabled form before any input.
     */
    private val submittable = BehaviorSubject.createDefault(false)
    private val state = BehaviorSubject.createDefault(ViewState.HiddenState)

    private var receiver: RefWallet? = null
    private var amount = 0L
    /**
     * Written by the balance callback on the thread where the io request completes, and read by
     * hasEnoughBalance on the caller's thread. It stays 0 until the load succeeds, and for good if
     * the load fails.
     */
    @Volatile private var balance = 0L

    /** The content shows once the owner's balance has loaded. */
    private val balanceLoad = repository.getBalance(address).subscribe({
        balance = it
        state.onNext(ViewState.ShownState)
    }, { Log.d("CreateTransactionVM", "Failed to load the balance", it) })

    /** Receivers picked in the selector, to be written into the address field. */
    fun wallets(): Observable<RefWallet> = pickedWallets.hide()

    /** Records the receiver; one that was not [typed] is also emitted on wallets(). */
    fun selectWallet(wallet: RefWallet, typed: Boolean) {
        // An empty id clears the receiver, so RefWallet("") turns canSubmit back to false.
        receiver = wallet.takeIf { it.id.isNotEmpty() }
        // Only picks that were not typed reach wallets(), and they are emitted even when the id is
        // empty.
        if (!typed) pickedWallets.onNext(wallet)
        updateSubmittable()
    }

    fun setAmount(amount: Long) {
        this.amount = amount
        updateSubmittable()
    }

    /**
     * True only with a receiver and a positive amount. With a receiver set, amount 0 gives false
     * and amount 5 gives true.
     */
    private fun updateSubmittable() = submittable.onNext(receiver != null && amount > 0)

    /**
     * Equal values in a row are dropped, so setAmount(5) followed by setAmount(6) emits true only
     * once.
     */
    fun canSubmit(): Observable<Boolean> = submittable.distinctUntilChanged()

    /**
     * Returns only while canSubmit's latest value has a receiver behind it; otherwise it throws.
     */
    fun selection(): Pair<RefWallet, Long> =
        Pair(receiver ?: throw IllegalStateException("No receiver selected"), amount)

    /**
     * Before the balance loads it is 0, so any positive amount fails. Against a balance of 1000,
     * amount 1000 passes and 1001 does not.
     */
    fun hasEnoughBalance() = balance >= amount

    fun viewState(): Observable<ViewState> = state.hide()

    /** ExpandedState is offered when this is called; ShownState follows once the request ends. */
    fun createTransaction(): Single<Transaction> {
        // Runs before the stage change, so a missing receiver throws without leaving the screen in
        // ExpandedState.
        val (wallet, amount) = selection()
        // Emitted when this method is called, not when the returned Single is subscribed; the
        // ShownState that follows needs a subscriber.
        state.onNext(ViewState.ExpandedState)
        return repository.createTransaction(address, wallet.id, amount)
            .doOnSuccess { state.onNext(ViewState.ShownState) }
            .doOnError { state.onNext(ViewState.ShownState) }
    }

    /**
     * Disposes only the balance load; a transaction Single belongs to whoever subscribed to it.
     */
    override fun onCleared() = balanceLoad.dispose()
}
