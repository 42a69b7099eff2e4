/*
 * A MediatorLiveData that hands each set value to a single observer, once. setValue raises the
 * pending flag, and the first wrapped observer to clear it receives the value. Other observers,
 * and observers that come back to the active state later, see nothing until the next setValue.
 */
package app.obladex;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class SingleLiveEvent<T> extends MediatorLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        // Only active observers count, so an observer that is registered but inactive does not
        // trigger this warning.
        if (hasActiveObservers()) {
            Timber.tag("MediatorSingleLiveEvent").w("Multiple observers registered but only one will be notified of changes.");
        }
        // Forward a value only once per setValue
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // compareAndSet lets only one wrapper take the flag, so with two observers only
                // the first one notified receives the value.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    public void call() {
        setValue(null);
    }

}
