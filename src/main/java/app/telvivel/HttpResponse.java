package app.telvivel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Http Response Object
 */
public final class HttpResponse {

    private final String url;

    /**
     * HTTP status code.
     */
    private final int status;

    /**
     * List of HTTP headers in the response.
     */
    private final List<Header2> headers;

    private final String body;

    /**
     * See {@link #getExtraInfo()}.
     */
    private Object extraInfo;

    /**
     * @param url     The final URL for the response.
     * @param status  The HTTP status code of the response.
     * @param headers List of HTTP headers in the response.
     * @param body    The body of the response.
     */
    public HttpResponse(String url, int status, List<Header2> headers,
                        String body) {
        this.url = url;
        this.status = status;
        // The copy detaches the list from later changes by the caller and makes it read-only. A
        // null headers list throws here.
        this.headers = Collections.unmodifiableList(new ArrayList<>(headers));
        this.body = body;
    }

    public String getUrl() {
        return this.url;
    }

    public int getStatus() {
        return this.status;
    }

    public List<Header2> getHeaders() {
        return this.headers;
    }

    /**
     * Returns all headers with the given name (case-insensitive), or null if none match.
     */
    public List<Header2> headers(String name) {

        // The result stays null, never an empty list, when the name is null or nothing matches.
        List<Header2> result = null;

        if (name != null) {
            if (this.headers != null) {
                for (Header2 header : this.headers) {
                    // Calling equalsIgnoreCase on the argument tolerates headers whose name is
                    // null.
                    if (name.equalsIgnoreCase(header.getName())) {
                        if (result == null) {
                            result = new ArrayList<>();
                        }
                        result.add(header);
                    }
                }
            }
        }
        return result;
    }

    public String getBody() {
        return this.body;
    }

    /**
     * True for a 2xx status code.
     */
    public boolean isSuccessful() {
        return this.status >= 200 && this.status < 300;
    }

    /**
     * Allows you to attach additional developer-defined information to the
     * response.
     */
    public void setExtraInfo(Object extra) {
        // Not final, unlike the other fields, so it can be set after construction.
        this.extraInfo = extra;
    }

    public Object getExtraInfo() {
        return this.extraInfo;
    }
}
