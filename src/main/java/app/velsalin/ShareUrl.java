/*
 * Wraps a single url string that Gson can bind from the url key and that can travel through a
 * Parcel or through Java serialization.
 */
package app.velsalin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareUrl implements Parcelable, Serializable {
    @SerializedName("url")
    public String url;

    public ShareUrl() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only url; the Parcel constructor reads it back in the same order, and CREATOR lets
     * Android rebuild single instances and arrays.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    protected ShareUrl(Parcel in) {
        this.url = in.readString();
    }

    public static final Parcelable.Creator<ShareUrl> CREATOR = new Parcelable.Creator<ShareUrl>() {
        @Override
        public ShareUrl createFromParcel(Parcel source) {
            return new ShareUrl(source);
        }

        @Override
        public ShareUrl[] newArray(int size) {
            return new ShareUrl[size];
        }
    };
}
