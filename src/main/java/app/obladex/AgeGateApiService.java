/*
 * A Retrofit-style service that declares one GET call for the server timestamp; callers must
 * enqueue or execute the returned Call.
 */
package app.obladex;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.ttgame.sdk.module.account.agegate.ServerTimestampResponse;

/**
 * The server clock the age gate measures ages against.
 */
public interface AgeGateApiService {
    @GET("gsdk/account/server_timestamp")
    Call<ServerTimestampResponse> getServerTimestamp();
}
