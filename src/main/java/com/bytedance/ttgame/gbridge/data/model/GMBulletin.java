/*
 * Plain holder for one page of bulletins: page counters, the filter map echoed from the request,
 * and the converted items.
 */
package com.bytedance.ttgame.gbridge.data.model;

import java.util.List;
import java.util.Map;

public class GMBulletin {

    public int totalPage;

    public int currentPage;

    public int pageSize;

    /**
     * Request parameters under renamed keys, as filled in by GMBulletinMapper.
     */
    public Map<String, String> filters;

    public List<GMBulletinItem> bulletinItems;

    public static class GMBulletinItem {
        public String bID;

        public String language;

        public int scene;

        public String title;

        public String content;

        public String targetURL;

        public int priority;

        public String imageURL;

        public String encoding;

        public String buttonText;

        public double startTime;

        public double expireTime;

        public int times;

        public int frequency;

        /**
         * True only when the source stick value was exactly 1.
         */
        public boolean stick;

        public String tab;

        public String extra;

        public String imageInfoJson;
    }

}
