/*
 * Wraps SharedPreferences in static getters and setters keyed by a tag, using the SP_NAME file
 * unless a file name is passed. A null Context turns every method into a no-op: getters return the
 * supplied default (or "" for plain string reads) and setters write nothing. Doubles are kept as
 * strings, string lists as one "#"-joined string, and Serializable maps as Base64 text of Java
 * serialization; each is read back by the matching getter. Writes use apply(), so the disk write
 * is queued, while reads in the same process already see the new value in memory.
 */
package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 本地数据工具类
 * 如果没有特殊说明默认使用 tt_game 为SharedPreferences的文件版本
 */
public class SpUtil {

    /**
     * File used by every overload that takes no file argument.
     */
    public static final String SP_NAME = "tt_game";

    public static final String LOGIN_SUCCESS_PASSPORT_UID = "login_success_passport_uid";

    /**
     * Returns "" both for a null Context and for a missing tag, so callers cannot tell these apart
     * from a stored empty string.
     */
    public static String getSharedPreferences(String tag, Context context){
        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            return sp.getString(tag, "");
        }
        return "";
    }

    public static String getSharedPreferences(String tag, Context context,String defalutStr){
        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            return sp.getString(tag, defalutStr);
        }
        return defalutStr;
    }

    /**
     * Has the same three-argument shape as the overload above, but with the Context last. Where
     * the Context sits decides whether the first string is a file name or a tag.
     */
    public static String getSharedPreferences(String file, String tag, Context context) {
        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences(file,
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            return sp.getString(tag, "");
        }
        return "";
    }

    public static String getSharedPreferences(String file, String tag,Context context, String defalutStr){
        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            return sp.getString(tag, defalutStr);
        }
        return defalutStr;
    }

    /**
     * The type of the default picks the overload and so the getter used. A value stored under
     * another type makes SharedPreferences throw ClassCastException rather than return the
     * default.
     */
    public static int getSharedPreferences(String file, String tag,Context context, int defalutInt){
        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            return sp.getInt(tag, defalutInt);
        }
        return defalutInt;
    }
    public static long getSharedPreferences(String file, String tag,Context context, long defalutLong){
        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            return sp.getLong(tag, defalutLong);
        }
        return defalutLong;
    }

    public static boolean getSharedPreferences(String tag, Context context, boolean defalutBoolean){
        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            return sp.getBoolean(tag, defalutBoolean);
        }
        return defalutBoolean;
    }

    public static boolean getSharedPreferences(String file, String tag,Context context, boolean defalutBoolean) {
        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences(file,
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            return sp.getBoolean(tag, defalutBoolean);
        }
        return defalutBoolean;
    }

    /**
     * Passing 0L reads a long, 0 an int and 0f a float, each from SP_NAME.
     */
    public static long getSharedPreferences(String tag, Context context, long defaltValue) {
        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            return sp.getLong(tag, defaltValue);
        }
        return defaltValue;
    }
    public static float getSharedPreferences(String tag, Context context, float defaltValue) {
        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            return sp.getFloat(tag, defaltValue);
        }
        return defaltValue;
    }

    public static int getSharedPreferences(String tag, Context context, int defaltValue) {
        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            return sp.getInt(tag, defaltValue);
        }
        return defaltValue;
    }

    /**
     * Doubles are stored as strings, so this reads through the string overload with "" as its
     * default. A missing key or null Context gives "", which parseDouble rejects with
     * NumberFormatException, so defaltValue comes back. Example: a stored "2.5" returns 2.5;
     * nothing stored returns defaltValue.
     */
    public static double getSharedPreferences(String tag, Context context, double defaltValue) {
        String value = getSharedPreferences(tag, context, "");
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaltValue;
        }
    }

    /**
     * Removes one key from the named file; other keys stay.
     */
    public static void removeSharedPreferences(String file,String tag, Context context){
        if(context != null) {
            SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            sp.edit().remove(tag).apply();
        }
    }

    /**
     * Clears every key in the named file.
     */
    public static void removeSharedPreferences(String file, Context context){
        if(context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            editor.clear().apply();
        }
    }

    //---------------------------------------------set-----------------------------------------------------------
    public static void setSharedPreferences(String tag, int value, Context context){
        if(context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
            editor.putInt(tag, value).apply();
        }
    }
    public static void setSharedPreferences(String file, String tag, boolean value, Context context){
        if(context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            editor.putBoolean(tag, value).apply();
        }
    }

    public static void setSharedPreferences(String tag, long value, Context context) {
        if(context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
            editor.putLong(tag, value).apply();
        }
    }
    public static void setSharedPreferences(String tag, float value, Context context) {
        if(context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
            editor.putFloat(tag, value).apply();
        }
    }

    /**
     * Stores String.valueOf(value) through the SP_NAME string setter; for example 2.5 becomes
     * "2.5", the form the double getter parses back.
     */
    public static void setSharedPreferences(String tag, double value, Context context){
        if(context != null) {
            setSharedPreferences(tag, String.valueOf(value), context);
        }
    }

    public static void setSharedPreferences(String file, String tag, String value, Context context){
        if(context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            editor.putString(tag, value).apply();
        }
    }

    public static void setSharedPreferences(String file, String tag, int value, Context context) {
        if(context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            editor.putInt(tag, value).apply();
        }
    }

    public static void setSharedPreferences(String file, String tag, long value, Context context) {
        if(context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            editor.putLong(tag, value).apply();
        }
    }

    public static void setSharedPreferences(String tag, String value, Context context){
        if(context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit();
            editor.putString(tag, value).apply();
        }
    }

    public static void setSharedPreferences(String tag, boolean value, Context context){
        if(context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit();
            editor.putBoolean(tag, value).apply();
        }
    }

    /**
     * Returns an empty list for a null Context but null when the key is missing or empty, so
     * callers must handle both. String.split drops trailing empty strings, so the "#" the setter
     * writes after the last entry adds no extra element. Example: "a# #b#" gives ["a", " ", "b"].
     */
    public static ArrayList<String> getSharedPreferenceList(String tag, Context context){
        if(context == null){
            return new ArrayList<>();
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(tag, "");
        if ("".equals(json)){
            return null;
        }else {
            String[] strs = json.split("#");
            List<String> list = Arrays.asList(strs);
            return new ArrayList<>(list);
        }
    }

    /**
     * Appends each entry followed by "#". An empty entry is written as a single space so it keeps
     * its slot, and it reads back as " ", not "". Example: ["a", "", "b"] is stored as "a# #b#". A
     * null or empty list writes nothing, so any previous value stays.
     */
    public static void setSharedPreferenceList(String tag, List<String> list, Context context) {
        if(context == null){
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String json = "";
        if (list != null && list.size() > 0) {
            for (String string:list) {
                if ("".equals(string)){
                    json += " ";
                }else {
                    json += string;
                }
                json += "#";
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(tag, json);
            editor.apply();
        }
    }

    /**
     * Any IOException from serialising, such as NotSerializableException for an object reachable
     * from the map, is swallowed and the old value stays.
     */
    public static <K extends Serializable, V extends Serializable> void setSharedPreferenceMap(Context context, String tag, Map<K, V> map) {
        try {
            putObject(SP_NAME, context, tag, map);
        } catch (Exception e) {
        }

    }

    public static <K extends Serializable, V extends Serializable> void setSharedPreferenceMap( String file,Context context, String tag, Map<K, V> map) {
        try {
            putObject(file, context, tag, map);
        } catch (Exception e) {
        }

    }


    /**
     * Returns null when nothing is stored, when decoding or deserialising fails, or when the
     * stored object is not a Map. K and V are erased, so a mismatch in them shows up only when the
     * caller uses the entries.
     */
    public static <K extends Serializable, V extends Serializable>  Map<K, V> getSharedPreferenceMap(Context context, String tag) {
        try {
            return (Map<K, V>) getObject(SP_NAME, context, tag);
        } catch (Exception e) {
        }
        return null;
    }

    public static <K extends Serializable, V extends Serializable> Map<K, V> getSharedPreferenceMap(String file, Context context, String tag) {
        try {
            return (Map<K, V>) getObject(file, context, tag);
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * A null object is ignored rather than clearing the key. The object is serialised into a byte
     * buffer, then Base64-encoded with DEFAULT flags so it can be kept as a string under the tag
     * in the given file.
     */
    private static void putObject(String file ,Context context, String tag, Object data) throws IOException {
        if (data == null) {
            return;
        }
        //读取到序列化字符串
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(data);
        String listString = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        byteArrayOutputStream.close();
        objectOutputStream.close();
        setSharedPreferences(file, tag, listString, context);

    }

    /**
     * Reverses putObject. The string is read via the (file, tag, context) overload, which yields
     * "" for a missing key or null Context, and that case returns null before decoding. If a
     * stored class cannot be loaded, ClassNotFoundException propagates to the map getters, which
     * turn it into null.
     */
    private static Object getObject(String file ,Context context, String tag) throws IOException, ClassNotFoundException{
        String listString = getSharedPreferences(file, tag, context);
        if (StringUtil.isNullOrEmpty(listString)) {
            return null;
        }
        byte[] buffer = Base64.decode(listString.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        Object data = objectInputStream.readObject();
        byteArrayInputStream.close();
        objectInputStream.close();
        return  data;
    }

}
