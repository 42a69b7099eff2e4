package app.obladex;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData for one-off events such as a login result.
 */
public class EventLiveData<T> extends MutableLiveData<T> {
}
