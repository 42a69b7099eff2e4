package config.wrapper_setting_manager;

import java.util.Set;

/**
 * Read-only access to configuration values by reference path. Call hasKey first to tell a missing
 * key apart from a default value.
 */
public interface SettingsReader {
    /**
     * 判断是否包含指定引用路径
     *
     * @param refId 引用路径
     * @return true表示配置中包含该引用路径，false表示不包含
     */
    boolean hasKey(String refId);

    /**
     * 读取字符串类型配置
     *
     * @param refId 引用路径
     * @return 字符串值
     */
    String getString(String refId);

    /**
     * 读取布尔类型配置
     *
     * @param refId 引用路径
     * @return 布尔值
     */
    boolean getBoolean(String refId);

    /**
     * 读取整型类型配置
     *
     * @param refId 引用路径
     * @return 整型值
     */
    int getInt(String refId);

    /**
     * 读取长整型类型配置
     *
     * @param refId 引用路径
     * @return 长整型值
     */
    long getLong(String refId);

    /**
     * 读取浮点型类型配置
     *
     * @param refId 引用路径
     * @return 浮点型值
     */
    float getFloat(String refId);

    /**
     * 读取字符串集合类型配置
     *
     * @param refId 引用路径
     * @return 字符串集合
     */
    Set<String> getStringSet(String refId);
}
