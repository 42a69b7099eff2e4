/*
 * Builds the bridge-side GMUserInfo from either of two account types, and GMDetailErrorInfo from
 * DetailErrorInfo. Null input gives null output in every method here, unlike the bulletin and
 * location mappers, which return empty objects.
 */
package com.bytedance.ttgame.gbridge.data.mapper;

import com.bytedance.ttgame.gbridge.data.model.GMDetailErrorInfo;
import com.bytedance.ttgame.gbridge.data.model.GMUserInfo;
import com.bytedance.ttgame.rocketapi.account.DetailErrorInfo;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.GameUserInfo;

public class GMUserInfoMapper {

    private GMUserInfoMapper() {

    }

    /**
     * String.valueOf converts the numeric user and conflict ids to text, for example 123 becomes
     * "123". The bind data goes through setConnectInfos, which converts each entry. setAccountCode
     * comes last because it returns void and cannot be chained further.
     */
    public static GMUserInfo transform(ExtraData extraData) {
        if (extraData == null) {
            return null;
        }
        GMUserInfo gmUserInfo = new GMUserInfo();
        gmUserInfo.setGuest(extraData.isGuest())
                .setUserType(extraData.getUserType())
                .setVerified(extraData.isVerified())
                .setUserId(String.valueOf(extraData.getUserId()))
                .setChannel(extraData.getChannel())
                .setChannelId(extraData.getChannelId())
                .setConnectInfos(extraData.getI18nBindData())
                .setConflictUserId(String.valueOf(extraData.getConflictUserId()))
                .setAccountCode(extraData.getAccountCode());

        return gmUserInfo;
    }

    /**
     * Copies the four code and message fields through chained setters.
     */
    public static GMDetailErrorInfo transformDetailErrorInfo(DetailErrorInfo info) {
        if (info == null) {
            return null;
        }
        GMDetailErrorInfo detailErrorInfo = new GMDetailErrorInfo();
        detailErrorInfo.setErrorCode(info.errorCode)
                .setErrorMsg(info.errorMsg)
                .setDetailErrorCode(info.detailErrorCode)
                .setDetailErrorMsg(info.detailErrorMsg);
        return detailErrorInfo;
    }

    /**
     * Fields are copied as they are, with no string conversion. connect_infos is converted by
     * setConnectInfos, so a null or empty list becomes null.
     */
    public static GMUserInfo transform(GameUserInfo gameUserInfo) {
        if (gameUserInfo == null) {
            return null;
        }

        GMUserInfo gmUserInfo = new GMUserInfo();
        gmUserInfo.setGuest(gameUserInfo.isGuest)
                .setUserType(gameUserInfo.userType)
                .setVerified(gameUserInfo.isVerified)
                .setUserId(gameUserInfo.userId)
                .setChannel(gameUserInfo.channel)
                .setChannelId(gameUserInfo.channelId)
                .setConnectInfos(gameUserInfo.connect_infos)
                .setConflictUserId(gameUserInfo.conflictUserId)
                .setAccountCode(gameUserInfo.accountCode);
        return gmUserInfo;
    }

}
