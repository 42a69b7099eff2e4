/*
 * Works like Transformations.switchMap but returns a SingleLiveEvent, so each value from the
 * current inner LiveData reaches only one observer, once. When the source changes, func picks a
 * new inner LiveData and the previous one is detached first, so its later values are dropped.
 * Returning the same instance keeps it attached, and returning null leaves the result with no
 * inner source. Must be called on the main thread.
 */
package app.obladex;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class LiveDataUtils {

    @MainThread
    public static <X, Y> SingleLiveEvent<Y> switchMap(@NonNull LiveData<X> source, @NonNull final Function<X, LiveData<Y>> func) {
        final SingleLiveEvent<Y> result = new SingleLiveEvent<>();
        result.addSource(source, new Observer<X>() {
            LiveData<Y> mSource;

            @Override
            public void onChanged(@Nullable X x) {
                LiveData<Y> newLiveData = (LiveData<Y>)func.apply(x);
                if (mSource == newLiveData) {
                    return;
                }
                if (mSource != null) {
                    result.removeSource(mSource);
                }
                mSource = newLiveData;
                if (mSource != null) {
                    result.addSource(mSource, new Observer<Y>() {
                        @Override
                        public void onChanged(@Nullable Y y) {
                            result.setValue(y);
                        }
                    });
                }
            }
        });
        return result;
    }

}
