/*
 * One page of the notice list, filled by reflection like Notice; data stays null when the answer
 * has none, and the counters default to 0.
 */
package com.bytedance.ttgame.module.notice.api;

import java.util.List;

/**
 * One page of bulletins.
 */
public class ResponseData {
    private int totalPage;
    private int currentPage;
    private int pageSize;
    private List<Notice> data;

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Notice> getData() {
        return data;
    }
}
