package sdk.main;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.RequestCloudData;

/**
 * Each triggerRefresh() emission makes switchMap drop the previous source and observe a new
 * loadResource().
 */
public class CloudLiveDataHolder {
    private final MutableLiveData<Resource<RequestCloudData>> refreshTrigger = new MutableLiveData<>();
    private LiveData<Resource<RequestCloudData>> cloudLiveData;

    public CloudLiveDataHolder(CloudDataSource dataSource) {
        // transform RequestCloudData LiveData with source
        this.cloudLiveData = Transformations.switchMap(refreshTrigger, ignore -> switchSource(dataSource, ignore));
    }

    private static LiveData switchSource(CloudDataSource dataSource, Resource ignore) {
        return dataSource.loadResource();
    }

    /**
     * invoke by setValue or postValue to change the value.
     */
    public void triggerRefresh() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            // The value itself is ignored; only the emission matters. postValue coalesces rapid
            // calls into one refresh.
            refreshTrigger.setValue(null);
        } else {
            // Used to set the value on a background thread. if you are calling setValue from a
            // background thread, you should use postValue.
            refreshTrigger.postValue(null);
        }
    }

    public LiveData<Resource<RequestCloudData>> getCloudLiveData() {
        return cloudLiveData;
    }
}
