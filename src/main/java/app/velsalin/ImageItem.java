/*
 * Describes one image as Gson reads it from JSON: pixel width and height, a uri, a single url and
 * a url_list whose elements are VisitorStateUtil objects; the accessors only read or replace these
 * fields.
 */
package app.velsalin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ImageItem implements Serializable {
    @SerializedName("width")
    private int width;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @SerializedName("height")
    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @SerializedName("uri")
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stays null when url_list is absent; getUrlList returns this same list, not a copy.
     */
    @SerializedName("url_list")
    private List<VisitorStateUtil> urlList;

    public List<VisitorStateUtil> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<VisitorStateUtil> urlList) {
        this.urlList = urlList;
    }
}
