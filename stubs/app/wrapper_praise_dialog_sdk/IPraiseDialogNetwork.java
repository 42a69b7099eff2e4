// Stand-in for the maker's praise (rating) dialog library (not served by any registry): the network the
// SDK lends it: a GET of a URL and a form POST, each answering the body.
package app.wrapper_praise_dialog_sdk;

import java.util.Map;

public interface IPraiseDialogNetwork {
    String getRatingText(int maxLength, String url);

    String postForm(int maxLength, String url, Map<String, String> fields);

    int getErrorCode(Throwable throwable);
}
