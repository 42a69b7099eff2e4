/*
 * Converts between PlatformType values, integer user-type codes and display data, and builds the
 * list of login methods to offer. Codes 5 to 10 and 100 map to the third-party and password
 * platforms, 99 to SuccessionCode and 1 to the guest account. getUserType has no case for
 * SuccessionCode, so it returns 1 for it. getIconIdByUserType has no case for 99, so that code
 * gets the visitor icon.
 */
package app.obladex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bytedance.ttgame.module.account.impl.R;

import java.util.ArrayList;
import java.util.List;

public class PlatformUtils {

    /**
     * A null type throws NullPointerException from the switch; any type without a case returns 1.
     */
    public static int getUserType(PlatformType type) {
        switch (type) {
            case Google:
                return 5;
            case Facebook:
                return 6;
            case Twitter:
                return 7;
            case Line:
                return 8;
            case Kakao:
                return 9;
            case Vk:
                return 10;
            case PASSWORD:
                return 100;
        }
        return 1;
    }

    /**
     * Codes without a case fall through to the visitor icon, together with 1.
     */
    public static Drawable getIconIdByUserType(Context context, int userType){
        switch (userType){
            case 5:
                return context.getResources().getDrawable( R.drawable.icon_google);
            case 6:
                return context.getResources().getDrawable( R.drawable.icon_facebook);
            case 7:
                return context.getResources().getDrawable( R.drawable.icon_twitter);
            case 8:
                return context.getResources().getDrawable( R.drawable.icon_line);
            case 9:
                return context.getResources().getDrawable( R.drawable.icon_kakao);
            case 10:
                return context.getResources().getDrawable( R.drawable.icon_vk);
            case 100:
                return context.getResources().getDrawable( R.drawable.icon_password);
            case 1:
            default:
                return context.getResources().getDrawable( R.drawable.icon_visitor);
        }
    }

    /**
     * Returns null for 1 and for any unlisted code, so callers must check the result before using
     * it.
     */
    public static PlatformType getPlatformByUserType(int userType){
        switch (userType){
            case 5:
                return PlatformType.Google;
            case 6:
                return PlatformType.Facebook;
            case 7:
                return PlatformType.Twitter;
            case 8:
                return PlatformType.Line;
            case 9:
                return PlatformType.Kakao;
            case 10:
                return PlatformType.Vk;
            case 100:
                return PlatformType.PASSWORD;
            case 99:
                return PlatformType.SuccessionCode;
        }
        return null;
    }

    /**
     * Unlike getPlatformByUserType, code 1 gives the fixed name "guest" and any unlisted code
     * gives "unknown".
     */
    public static String getPlatformNameByUserType(int userType){
        String accountPlatformName;
        switch (userType) {
            case 5:
                accountPlatformName = PlatformType.Google.getPlatformName();
                break;
            case 6:
                accountPlatformName = PlatformType.Facebook.getPlatformName();
                break;
            case 7:
                accountPlatformName = PlatformType.Twitter.getPlatformName();
                break;
            case 8:
                accountPlatformName = PlatformType.Line.getPlatformName();
                break;
            case 9:
                accountPlatformName = PlatformType.Kakao.getPlatformName();
                break;
            case 10:
                accountPlatformName = PlatformType.Vk.getPlatformName();
                break;
            case 100:
                accountPlatformName = PlatformType.PASSWORD.getPlatformName();
                break;
            case 99:
                accountPlatformName = PlatformType.SuccessionCode.getPlatformName();
                break;
                case 1:
                accountPlatformName = "guest";
                break;
            default:
                accountPlatformName = "unknown";
        }

        return accountPlatformName;
    }

    public static ArrayList<LoginMethod> getLoginTypes(List<String> accountTypes) {
        ArrayList<LoginMethod> loginMethods = new ArrayList<LoginMethod>();
        // With no configured types, the default list Facebook, Gmail, Line is returned without
        // checking any platform id in the config.
        if (accountTypes == null || accountTypes.size() == 0) {
            loginMethods.add(LoginMethod.Facebook);
            loginMethods.add(LoginMethod.Gmail);
            loginMethods.add(LoginMethod.Line);
        } else {
            // Keeps the input order and any duplicates, and skips a name that is unknown or whose
            // platform id is empty. For example, ["vk", "google", "other"] with only
            // googlePlatFormId set gives [Gmail].
            for (int i = 0; i < accountTypes.size(); i++) {
                String type = accountTypes.get(i);
                if ("google".equals(type) && !TextUtils.isEmpty(AccountConstants.config.googlePlatFormId)) {
                    loginMethods.add(LoginMethod.Gmail);
                } else if ("line".equals(type) && !TextUtils.isEmpty(AccountConstants.config.linePlatFormId)) {
                    loginMethods.add(LoginMethod.Line);
                } else if ("facebook".equals(type) && !TextUtils.isEmpty(AccountConstants.config.facebookPlatFormId)) {
                    loginMethods.add(LoginMethod.Facebook);
                } else if ("twitter".equals(type) && !TextUtils.isEmpty(AccountConstants.config.twitterPlatFormId)) {
                    loginMethods.add(LoginMethod.Twitter);
                } else if ("kakaotalk".equals(type) && !TextUtils.isEmpty(AccountConstants.config.kakaoTalkPlatFormId)) {
                    loginMethods.add(LoginMethod.Kakao);
                } else if ("vk".equals(type) && !TextUtils.isEmpty(AccountConstants.config.vkPlatFormId)) {
                    loginMethods.add(LoginMethod.VK);
                }
            }
        }
        return loginMethods;
    }
}
