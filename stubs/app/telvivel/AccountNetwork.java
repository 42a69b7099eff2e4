// Stand-in for the maker's account (passport) SDK (not served by any registry): the HTTP transport the app provides.
package app.telvivel;

import android.content.Context;

import java.util.List;
import java.util.Map;

/** HTTP calls the passport SDK makes through the app's network stack. */
public interface AccountNetwork {
    HttpResponse executeGet(int timeout, String url, List<Header2> headers) throws Exception;

    HttpResponse executePost(int timeout, String url, Map<String, String> params, List<Header2> headers) throws Exception;

    HttpResponse postFile(int timeout, String url, Map<String, String> params, String inputName, String filePath, List<Header2> headers) throws Exception;

    int checkResponseException(Context context, Throwable throwable);
}
