/*
 * Supplies view models built with a shared VisitorBindRepository. BindVisitorViewModel is
 * constructed with that repository; any other class falls back to NewInstanceFactory's no-argument
 * construction.
 */
package app.obladex;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class LoginViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private VisitorBindRepository repository;
    private static LoginViewModelFactory instance;

    public static LoginViewModelFactory getInstance(VisitorBindRepository repository) {
        // The first call fixes the repository. Later calls return the same factory and ignore
        // their argument.
        if (instance == null) {
            instance = new LoginViewModelFactory(repository);
        }
        return instance;
    }

    private LoginViewModelFactory(VisitorBindRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches requests for BindVisitorViewModel's supertypes, such as
        // ViewModel itself, and those requests get a BindVisitorViewModel.
        if (modelClass.isAssignableFrom(BindVisitorViewModel.class)) {
            return (T) new BindVisitorViewModel(repository);
        }
        return super.create(modelClass);
    }
}
