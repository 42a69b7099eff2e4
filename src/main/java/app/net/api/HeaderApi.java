/*
 * Declares HTTP calls whose headers are chosen per request from a caller-supplied list, with the
 * full URL given on each call and the response read raw through TypedInput.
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

public interface HeaderApi {

    /**
     * Headers are added from the list at call time rather than fixed by annotations.
     */
    @GET
    Call<TypedInput> getWithHeaders(@Url String url, @HeaderList List<Header> headers);
    
    /**
     * Sends the caller's headers and a raw byte body together in one POST.
     */
    @POST
    Call<TypedInput> postWithHeadersAndBody(@Url String url, @HeaderList List<Header> headers, @Body TypedByteArray body);
}
