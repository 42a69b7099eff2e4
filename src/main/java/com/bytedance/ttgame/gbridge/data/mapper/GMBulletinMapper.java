/*
 * Turns a paged notice response plus the query parameters that produced it into a GMBulletin. Page
 * counters and each notice's fields are copied one to one. The request JSON is echoed back as a
 * string-keyed filter map whose key names are renamed.
 */
package com.bytedance.ttgame.gbridge.data.mapper;

import com.bytedance.ttgame.gbridge.data.model.GMBulletin;
import com.bytedance.ttgame.module.notice.api.Notice;
import com.bytedance.ttgame.module.notice.api.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GMBulletinMapper {

    private GMBulletinMapper() {

    }

    /**
     * A null response gives an empty GMBulletin: page fields stay 0, and filters and bulletinItems
     * stay null. Otherwise bulletinItems is a non-null list, empty when there are no notices.
     */
    public static GMBulletin convert(ResponseData responseData, JSONObject params) {
        GMBulletin result = new GMBulletin();
        if (responseData == null) {
            return result;
        }

        result.totalPage = responseData.getTotalPage();
        result.currentPage = responseData.getCurrentPage();
        result.pageSize = responseData.getPageSize();

        Map<String, String> filters = convertParamToMap(params);
        result.filters = filters;

        List<Notice> noticeList = responseData.getData();
        List<GMBulletin.GMBulletinItem> bulletinItems = new ArrayList<>();
        if (noticeList != null && !noticeList.isEmpty()) {
            for (Notice notice : noticeList) {
                // Null entries are skipped, so the item count can be lower than the source list
                // size.
                if (notice == null) {
                    continue;
                }
                GMBulletin.GMBulletinItem item = new GMBulletin.GMBulletinItem();

                item.bID = notice.getAnnouncementId();
                item.language = notice.getLanguage();
                item.scene = notice.getScene();
                item.title = notice.getTitle();
                item.content = notice.getContent();
                item.targetURL = notice.getTargetUrl();
                item.priority = notice.getPriority();
                item.imageURL = notice.getImage();
                item.encoding = notice.getEncoding();
                item.buttonText = notice.getButtonText();
                item.startTime = notice.getStartTime();
                item.expireTime = notice.getExpireTime();
                item.times = notice.getTimes();
                item.frequency = notice.getFrequency();
                // Only the exact value 1 counts as stuck: 0 or 2 both give false.
                item.stick = notice.getStick() == 1;
                item.tab = notice.getTab();
                item.extra = notice.getExtra();
                item.imageInfoJson = notice.getImageInfoJson();

                bulletinItems.add(item);
            }
        }

        result.bulletinItems = bulletinItems;

        return result;
    }

    /**
     * optString gives an empty string for a missing key, and optInt gives 0, so an absent scene
     * becomes "0". Keys are renamed, for example serverId becomes server_id; zoneId keeps its
     * name.
     */
    private static Map<String, String> convertParamToMap(JSONObject params) {
        Map<String, String> filters = new HashMap<>();
        filters.put("server_id", params.optString("serverId"));
        filters.put("game_language", params.optString("language"));
        filters.put("game_region", params.optString("region"));
        filters.put("scene", String.valueOf(params.optInt("scene")));
        filters.put("sdk_open_id", params.optString("openId"));
        filters.put("zoneId", params.optString("zoneId"));
        filters.put("role_id", params.optString("roleId"));
        filters.put("extra_info", params.optString("extraInfo"));

        return filters;
    }

}
