/*
 * Converts epoch timestamps counted in seconds to display strings and back, using SimpleDateFormat
 * with a new formatter for each call.
 */
package app.obladex;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getYMDByLocale(long createTime, Locale locale) {
        SimpleDateFormat simpleDateFormat;
        // The i18n flavor leaves out the year and shows month and day only; other flavors show
        // year, month and day.
        if(FlavorUtilKt.isI18nFlavor()){
            simpleDateFormat = new SimpleDateFormat("MM-dd", locale);
        } else{
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        }
        // createTime is in seconds and is scaled to milliseconds for Date, so 86400 becomes
        // 86,400,000 ms.
        return simpleDateFormat.format(new Date(createTime * 1000L));
    }

    public static String getYMDWithoutLocale(long createTime) {
        // No locale is given, so the device's default locale decides the formatting.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(createTime * 1000L));
    }

    public static String getHMWithoutLocale(long createTime, Locale locale) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
        return simpleDateFormat.format(new Date(createTime * 1000L));
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm" string in the default locale and returns epoch seconds as a
     * decimal string.
     */
    public static String getTimeStamp(String dateStr) {
        String timeStamp;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division drops the millisecond remainder, so 90,500 ms gives "90".
        timeStamp = String.valueOf(date.getTime() / 1000);
        return timeStamp;
    }

}
