/*
 * Holds one untyped value; callers must know its real type and cast it.
 */
package app.velsalin;

/**
 * 渠道专属的附加参数
 */
public class ShareExtra {
    private Object channelExtra;

    public Object getChannelExtra() {
        return channelExtra;
    }

    public void setChannelExtra(Object channelExtra) {
        this.channelExtra = channelExtra;
    }
}
