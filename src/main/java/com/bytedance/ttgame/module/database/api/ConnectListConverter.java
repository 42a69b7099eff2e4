/*
 * Room type converter pair that turns a ConnectInfoData list into a JSON string with Gson, and the
 * string back into a list.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Room type converter: stores a ConnectInfoData list as one JSON text column.
 */
public class ConnectListConverter {
    /**
     * One shared Gson instance serves every call.
     */
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String connectInfoDataListToString(List<ConnectInfoData> list) {
        // Null maps to null both ways, while an empty list becomes the text [].
        return list == null ? null : GSON.toJson(list);
    }

    @TypeConverter
    public static List<ConnectInfoData> stringToconnectInfoDataList(String value) {
        // The TypeToken keeps the element type, so Gson builds ConnectInfoData items rather than
        // maps.
        return value == null ? null : GSON.fromJson(value, new TypeToken<List<ConnectInfoData>>() {}.getType());
    }
}
