/*
 * Plain holder of extra parameters for Douyin-style channels: a pass-through string, hashtags and
 * mini-app info, all null until set.
 */
package app.velsalin;

import com.bytedance.sdk.open.tiktok.base.MicroAppInfo;

import java.util.ArrayList;

/**
 * 抖音类渠道的附加参数：透传参数、话题、小程序
 */
public class ExtraShareParams {
    private String extraParams;
    private ArrayList<String> hashTag;
    private MicroAppInfo microAppInfo;

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public ArrayList<String> getHashTag() {
        return hashTag;
    }

    /**
     * The list is kept by reference, so the caller's later changes show here.
     */
    public void setHashTag(ArrayList<String> hashTag) {
        this.hashTag = hashTag;
    }

    public MicroAppInfo getMicroAppInfo() {
        return microAppInfo;
    }

    public void setMicroAppInfo(MicroAppInfo microAppInfo) {
        this.microAppInfo = microAppInfo;
    }
}
