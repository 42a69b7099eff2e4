/*
 * Declares raw-byte HTTP calls for a Retrofit-style client: each caller passes the full URL per
 * request and gets the response body unparsed as TypedInput.
 */
package app.net.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.List;

public interface ByteBodyApi {

    /**
     * POSTs the byte array as the request body.
     */
    @POST
    Call<TypedInput> postBody(@Url String url, @Body TypedByteArray body);
    
    /**
     * GET with no body; the headers come from the caller's list.
     */
    @GET
    Call<TypedInput> getWithHeaders(@Url String url, @HeaderList List<Header> headers);
}
