/*
 * A plain holder in which userList lists the blocked users of this page only.
 */
package com.bytedance.ttgame.module.im.api.model;

import java.util.List;

/**
 * One page of blocked users and the cursor for the next page.
 */
public class IMBlockListInfo {
    public long nextCursor;
    public boolean hasMore;
    public List<IMBlockUserInfo> userList;
}
