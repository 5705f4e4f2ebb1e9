/*
 * Supplies a wallet selector with the recent contacts of one owner address, fetched through the
 * repository passed in at construction. The nested factory is how a ViewModelProvider builds this
 * class with those two arguments.
 */
package a.a.a.a.h.b.selectwallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ss.readcoin.sdk.model.RefWallet
import com.ss.readcoin.sdk.repository.ReadCoinRepository
import io.reactivex.rxjava3.core.Single

class SelectWalletViewModel(
    private val ownerAddress: String,
    private val repository: ReadCoinRepository
) : ViewModel() {

    /**
     * Overrides NewInstanceFactory.create so the provider passes the owner address and repository,
     * since this class has no no-argument constructor.
     */
    class SelectWalletViewModelFactory(
        private val ownerAddress: String,
        private val repository: ReadCoinRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * The cast is right only when modelClass is SelectWalletViewModel; any other requested
         * class still gets this instance.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            SelectWalletViewModel(ownerAddress, repository) as T
    }

    /** The addresses the owner sent coins to, newest first. */
    fun recentlyContacts(): Single<List<RefWallet>> = repository.getRecentContacts(ownerAddress)
}
