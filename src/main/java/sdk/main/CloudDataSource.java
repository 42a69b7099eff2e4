/*
 * Source of the cloud config. Results arrive through LiveData, so callers observe them instead of
 * waiting, and each call starts a separate load.
 */
package sdk.main;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.RequestCloudData;

/**
 * Where the cloud config comes from (CloudRepository): each call starts a new load.
 */
public interface CloudDataSource {
    LiveData<Resource<RequestCloudData>> loadResource();
}
