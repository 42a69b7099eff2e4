/*
 * Wraps one LiveData call in a MediatorLiveData that publishes LOADING and then a single final
 * Resource built from the first ApiResponse.
 */
package com.bytedance.ttgame.main.internal.net;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * A resource loaded from the network only: LOADING, then SUCCESS with the body or ERROR with the
 * message. Create it on the main thread; the call starts at once.
 */
public abstract class NetworkOnlyBoundResource<T> {
    private final MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();

    @MainThread
    public NetworkOnlyBoundResource() {
        result.setValue(new Resource<>(Resource.Status.LOADING, null, null, null));
        LiveData<ApiResponse<T>> call = createCall();
        result.addSource(call, response -> {
            // Removing the call after its first value means any later emissions from it are
            // ignored.
            result.removeSource(call);
            // Unlike NetworkBoundResource, a 2xx with a null body is still SUCCESS with null data,
            // and an ERROR carries no data.
            result.setValue(response.isSuccessful()
                    ? new Resource<>(Resource.Status.SUCCESS, response.body, null, response.logId)
                    : new Resource<>(Resource.Status.ERROR, null, response.errorMessage, response.logId));
        });
    }

    @NonNull
    protected abstract LiveData<ApiResponse<T>> createCall();

    public LiveData<Resource<T>> asLiveData() {
        return result;
    }
}
