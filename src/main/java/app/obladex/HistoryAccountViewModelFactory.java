/*
 * A ViewModel factory that passes its one repository into every AccountHistoryViewModel it makes.
 */
package app.obladex;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the history-account view model over the given repository.
 */
public class HistoryAccountViewModelFactory implements ViewModelProvider.Factory {
    private final AccountHistoryRepository repository;

    public HistoryAccountViewModelFactory(AccountHistoryRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored, so callers must ask for AccountHistoryViewModel or a supertype of
        // it for the unchecked cast to hold.
        return (T) new AccountHistoryViewModel(repository);
    }
}
