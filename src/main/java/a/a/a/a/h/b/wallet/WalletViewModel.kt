/*
 * Exposes the repository's wallet list and a view state that marks when a create or restore
 * operation is running. The stateProcessor field starts at HiddenState and replays its latest
 * value to each new subscriber of state. createWallet and restoreWallet push ExpandedState and
 * return the repository's Single. That Single pushes HiddenState again on success or on error.
 */
package a.a.a.a.h.b.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sdk.internal.core.common.state.ViewState
import com.ss.readcoin.sdk.model.Wallet
import com.ss.readcoin.sdk.repository.ReadCoinRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor

class WalletViewModel(
  private val repository: ReadCoinRepository
) : ViewModel() {

  val wallets: Observable<List<Wallet>> = repository.getWalletsObserver()

  private val stateProcessor: BehaviorProcessor<ViewState> =
    BehaviorProcessor.createDefault(ViewState.HiddenState)

  val state: Observable<ViewState> = stateProcessor.toObservable()

  class WalletViewModelFactory(
    private val repository: ReadCoinRepository
  ) : ViewModelProvider.NewInstanceFactory() {

    // The factory ignores modelClass and returns a WalletViewModel for every request, which is why
    // the cast is unchecked.
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

      @Suppress("UNCHECKED_CAST")
      return WalletViewModel(repository) as T
    }
  }

  fun createWallet(): Single<Wallet> {
    // ExpandedState is pushed when this method is called, not when the returned Single is
    // subscribed.
    stateProcessor.offer(ViewState.ExpandedState)
    return repository.createWallet()
      .doOnSuccess { stateProcessor.offer(ViewState.HiddenState) }
      .doOnError { stateProcessor.offer(ViewState.HiddenState) }
  }

  fun restoreWallet(privateKey: String): Single<Wallet> {
    stateProcessor.offer(ViewState.ExpandedState)
    return repository.restoreWallet(privateKey)
      .doOnSuccess { stateProcessor.offer(ViewState.HiddenState) }
      .doOnError { stateProcessor.offer(ViewState.HiddenState) }
  }

  fun getWallet(address: String): Wallet? = repository.getWallet(address)

  fun removeWallet(wallet: Wallet) = repository.removeWallet(wallet)
}
