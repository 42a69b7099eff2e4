package sdk.wrapper_utility;

/**
 * 字符串工具类
 */

public class StringUtils {

    /**
     * 判断指定的字符串一个空字符串，这里的空字符串定义为这个字符串为null或者长度为0
     *
     * @param string 指定的字符串
     * @return 是否为空字符串
     */
    public static boolean isEmpty(String string) {
        // Whitespace-only strings are not treated as empty.
        return string == null || string.length() == 0;
    }

}
