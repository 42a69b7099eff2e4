/*
 * Nothing ever sets a value, so observers are never called back.
 */
package app.obladex;

import androidx.lifecycle.LiveData;

/**
 * A LiveData that never holds a value.
 */
public class EmptyLiveData<T> extends LiveData<T> {
    public static <T> LiveData<T> create() {
        return new EmptyLiveData<>();
    }
}
