/*
 * Coordinates a database LiveData and a network call through one MediatorLiveData. Sources are
 * added and removed so that each stage's inputs feed the result only while that stage runs.
 * Subclasses supply the load, the fetch decision, the call, the save and the failure hook, and
 * callers observe asLiveData.
 */
package com.bytedance.ttgame.main.internal.net;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.concurrent.Executor;

/**
 * A resource kept in the database and refreshed from the network: the stored value is shown as
 * LOADING while shouldFetch's call runs; a successful body is saved on diskIO and the stored value
 * then re-read as SUCCESS; a failed call gives ERROR with the stored value. Create it on the main
 * thread; mainThread must run on it.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {
    private final Executor diskIO;
    private final Executor mainThread;
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    @MainThread
    public NetworkBoundResource(Executor diskIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.mainThread = mainThread;
        result.setValue(new Resource<>(Resource.Status.LOADING, null, null, null));
        LiveData<ResultType> dbSource = loadFromDb();
        result.addSource(dbSource, data -> {
            // MediatorLiveData refuses to re-add a source with a different observer, so dbSource
            // must be removed before either branch attaches it again.
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, newData -> set(Resource.Status.SUCCESS, newData, null, null));
            }
        });
    }

    private void fetchFromNetwork(LiveData<ResultType> dbSource) {
        LiveData<ApiResponse<RequestType>> call = createCall();
        result.addSource(dbSource, newData -> set(Resource.Status.LOADING, newData, null, null));
        result.addSource(call, response -> {
            // Both sources are dropped first, so a late database emission cannot overwrite the
            // final status with LOADING.
            result.removeSource(call);
            result.removeSource(dbSource);
            // A 2xx response with a null body counts as a failure because saveCallResult needs a
            // non-null item; for example, a 204 without a body ends in ERROR.
            if (response.isSuccessful() && response.body != null) {
                // Saving runs on diskIO, and the re-read goes back to mainThread because addSource
                // must be called on the main thread.
                diskIO.execute(() -> {
                    saveCallResult(response.body);
                    mainThread.execute(() -> result.addSource(loadFromDb(),
                            newData -> set(Resource.Status.SUCCESS, newData, null, response.logId)));
                });
            } else {
                // For example, an ApiResponse built from a throwable has code -1, so it lands
                // here, and the ERROR carries that message along with the stored data.
                onFetchFailed(response.body);
                result.addSource(dbSource,
                        newData -> set(Resource.Status.ERROR, newData, response.errorMessage, response.logId));
            }
        });
    }

    private void set(Resource.Status status, ResultType data, String message, String logId) {
        result.setValue(new Resource<>(status, data, message, logId));
    }

    /** Called with the failed call's body (null without one). */
    protected abstract void onFetchFailed(RequestType body);

    protected abstract void saveCallResult(@NonNull RequestType item);

    protected abstract boolean shouldFetch(@Nullable ResultType data);

    @NonNull
    protected abstract LiveData<ResultType> loadFromDb();

    @NonNull
    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
