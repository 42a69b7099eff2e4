/*
 * Picks a store package from a channel string fixed to "i18n"; that fails the "i18nToutiao" test,
 * so type is -1 and "" returns.
 */
package app.optional.rating;

/**
 * 仅 i18nToutiao 渠道返回 Google Play 包名，其余渠道返回空串
 */
public class MarketHelper {

    public static String getMarketPackage() {
        String channel = "i18n";
        int type = channel.hashCode() != 87160255 || !channel.equals("i18nToutiao") ? -1 : 0;

        if (type != 0) {
            return "";
        }
        return "com.android.vending";
    }
}
