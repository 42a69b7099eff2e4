/*
 * Copies, merges and inspects org.json objects, and measures the serialized length of a JSONObject
 * without building the string. getJsonLength hands the object to the nested JsonWriter, which
 * streams compact JSON text into a CountingWriter that only tallies characters. JsonWriter keeps a
 * stack of Scope values, one per open object or array, and checks the top before every key or
 * value to decide whether to emit a comma or colon, or to reject a key or value in the wrong
 * place. Failures inside the writer and in the copy and merge helpers are rethrown unchecked
 * through sneakyThrow.
 */
package app.norrimex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {
    /**
     * Collects every key first, then builds the copy with the JSONObject(JSONObject, String[])
     * constructor, which copies the values under the named keys; nested objects and arrays are
     * shared with the source rather than cloned. If that constructor throws, the source object
     * itself is returned instead of a copy.
     */
    public static JSONObject shallowCopy(JSONObject originJson) {
        if (originJson == null) {
            return null;
        }
        List<String> nameList = new LinkedList<>();
        Iterator<String> iterator = originJson.keys();
        if (iterator == null) {
            return null;
        }
        while (iterator.hasNext()) {
            nameList.add(iterator.next());
        }
        try {
            return new JSONObject(originJson, nameList.toArray(new String[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originJson;
    }

    /**
     * Copies each top-level key into a fresh JSONObject using opt, so nested containers are the
     * same instances as in fromJson. A null input gives null, and any exception thrown by put
     * propagates unchecked.
     */
    public static JSONObject copy(JSONObject fromJson) {
        try {
            if (fromJson == null) {
                return null;
            }
            Iterator<String> iterator = fromJson.keys();
            if (iterator == null) {
                return null;
            }
            JSONObject toJson = new JSONObject();
            while (iterator.hasNext()) {
                String key = iterator.next();
                toJson.put(key, fromJson.opt(key));
            }
            return toJson;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes each key of append whose value is not null into base, changing base in place and
     * returning it. isNull is true for JSONObject.NULL, so {"a":null} in append leaves base's "a"
     * as it was. If either argument is null the result is null, not the other object.
     */
    public static JSONObject mergeNonNull(JSONObject base, JSONObject append) {
        try {
            if (base == null || append == null) {
                return null;
            }
            Iterator<String> iterator = append.keys();
            if (iterator == null) {
                return null;
            }
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!append.isNull(key)) {
                    base.put(key, append.opt(key));
                }
            }
            return base;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    /**
     * Copies every key of value into main and overwrites keys already there; unlike mergeNonNull,
     * JSONObject.NULL values are copied too.
     */
    public static void putAll(JSONObject main, JSONObject value) {
        if (main == null || value == null || value.length() <= 0) {
            return;
        }
        String key;
        try {
            // The loop's update clause does the put after the body has read the next key, so each
            // pass is fetch key, then store it. A JSONException stops the copy partway, and the
            // keys already written stay in main.
            for (Iterator iterator = value.keys(); iterator.hasNext(); main.put(key, value.get(key))) {
                key = (String) iterator.next();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null counts as empty, so isJsonEmpty and isJsonNotEmpty are exact opposites; the two array
     * checks pair up the same way.
     */
    public static boolean isJsonEmpty(JSONObject object) {
        return object == null || object.length() == 0;
    }

    public static boolean isJsonArrayEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isJsonNotEmpty(JSONObject object) {
        return object != null && object.length() > 0;
    }

    public static boolean isJsonArrayNotEmpty(JSONArray array) {
        return array != null && array.length() > 0;
    }

    /**
     * 获取 JSONObject 的 string 格式的 length
     */
    public static int getJsonLength(JSONObject jsonObject) {
        // Serializes through JsonWriter into a CountingWriter, so the result is the character
        // count of the compact text this writer produces, using its own escaping, without
        // allocating the string. Example: {"a":1} gives '{' 1, '"a"' 3, ':' 1, '1' 1, '}' 1, so 7.
        // Any failure, including a null argument, returns 0.
        try {
            CountingWriter stringWriter = new CountingWriter();
            JsonWriter.write2(jsonObject, stringWriter);
            return stringWriter.count;
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * Follows rootJson[v2Key][v3Key] and returns null as soon as a level is missing or is not a
     * JSONObject, since optJSONObject gives null for a non-object value.
     */
    @Nullable
    public static JSONObject getNestedObject(JSONObject rootJson, String v2Key, String v3Key) {
        if (rootJson == null) {
            return null;
        }
        JSONObject v2 = rootJson.optJSONObject(v2Key);
        if (v2 == null) {
            return null;
        }
        return v2.optJSONObject(v3Key);
    }


    /**
     * Goes one level deeper than getNestedObject, with the same null result for any missing or
     * non-object level.
     */
    @Nullable
    public static JSONObject getNestedObject3(JSONObject rootJson, String v2Key, String v3Key, String v4Key) {
        JSONObject v3 = getNestedObject(rootJson, v2Key, v3Key);
        if (v3 == null) {
            return null;
        }
        return v3.optJSONObject(v4Key);
    }

    /**
     * Returns 0 both when an intermediate level is missing and when the last value is absent or
     * cannot be read as an int.
     */
    public static int getNestedInt(JSONObject rootJson, String v2Key, String v3Key, String v4Key) {
        JSONObject v3 = getNestedObject(rootJson, v2Key, v3Key);
        if (v3 == null) {
            return 0;
        }
        return v3.optInt(v4Key, 0);
    }

    /**
     * Walks two levels like getNestedObject, but reads a boolean at the end; defaultValue covers a
     * null root, a missing middle object and a value optBoolean cannot interpret.
     */
    public static boolean getNestedBoolean(JSONObject rootJson, String v2Key, String v3Key, boolean defaultValue) {
        if (rootJson == null) {
            return defaultValue;
        }
        JSONObject v2 = rootJson.optJSONObject(v2Key);
        if (v2 == null) {
            return defaultValue;
        }
        return v2.optBoolean(v3Key, defaultValue);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast does nothing at run time and the original throwable,
        // checked or not, is thrown unchanged. The RuntimeException return type only lets callers
        // write "throw sneakyThrow(e)" so the compiler treats the branch as ending.
        throw (T) thrown;
    }

    /**
     * Writer that discards characters and only adds how many arrived to count. Every write and
     * append overload has to update count, or getJsonLength undercounts for whichever overload
     * JsonWriter happens to call. Example: write("abc") adds 3, and write(cbuf, 2, 5) adds 5.
     */
    static class CountingWriter extends Writer {
        public int count = 0;

        private CountingWriter() {
        }

        @Override
        public void write(@NonNull char[] cbuf, int off, int len) {
            count += len;
        }

        @Override
        public void write(int c) {
            count++;
        }

        @Override
        public void write(@NonNull String str) {
            count += str.length();
        }

        @Override
        public void write(@NonNull char[] cbuf) {
            count += cbuf.length;
        }

        @Override
        public void write(@NonNull String str, int off, int len) {
            count += len;
        }

        @Override
        public Writer append(char c) {
            count++;
            return this;
        }

        @Override
        public Writer append(CharSequence csq) {
            count += csq.length();
            return this;
        }

        @Override
        public Writer append(CharSequence csq, int start, int end) {
            // The range is start inclusive and end exclusive, so append(csq, 2, 6) adds 4.
            count += end - start;
            return this;
        }

        @Override
        public void flush() {

        }

        @Override
        public void close() {

        }
    }

    /**
     * Streams a JSONObject or JSONArray to out. The scopes list works as a stack whose top
     * describes the innermost open container: open pushes, close pops, and beforeName and
     * beforeValue rewrite the top as keys and values arrive.
     */
    static class JsonWriter {

        private final List<Scope> scopes = new ArrayList<>();

        final Writer out;

        public JsonWriter(Writer out) {
            this.out = out;
        }

        public JsonWriter beginArray() {
            return open(Scope.EMPTY_ARRAY, "[");
        }

        public JsonWriter endArray() {
            return close(Scope.EMPTY_ARRAY, Scope.NONEMPTY_ARRAY, "]");
        }

        public JsonWriter beginObject() {
            return open(Scope.EMPTY_OBJECT, "{");
        }

        public JsonWriter endObject() {
            return close(Scope.EMPTY_OBJECT, Scope.NONEMPTY_OBJECT, "}");
        }

        /**
         * beforeValue runs before the push so that the separator belongs to the parent container,
         * for example the ',' in front of the second nested object of an array.
         */
        JsonWriter open(Scope empty, String openBracket) {
            try {
                beforeValue();
                scopes.add(empty);
                out.write(openBracket);
                return this;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        JsonWriter close(Scope empty, Scope nonempty, String closeBracket) {
            try {
                // peek fails on an empty stack, so an end call without a matching begin throws
                // instead of writing a stray bracket.
                peek();
                scopes.remove(scopes.size() - 1);
                out.write(closeBracket);
                return this;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        private Scope peek() {
            return scopes.get(scopes.size() - 1);
        }

        private void replaceTop(Scope topOfStack) {
            scopes.set(scopes.size() - 1, topOfStack);
        }

        /**
         * Containers go to writeObject or writeArray, which reach beforeValue through open, so
         * beforeValue is called here only for scalars. Java null and JSONObject.NULL both become
         * the literal null, numbers go through JSONObject.numberToString, and anything else is
         * written as a quoted, escaped string of its toString.
         */
        public JsonWriter value(Object value) {
            try {
                if (value instanceof JSONArray) {
                    writeArray((JSONArray) value);
                    return this;
                } else if (value instanceof JSONObject) {
                    writeObject((JSONObject) value);
                    return this;
                }
                beforeValue();
                if (value == null || value == JSONObject.NULL) {
                    out.write("null");
                } else if (value instanceof Boolean) {
                    out.write(String.valueOf(value));
                } else if (value instanceof Number) {
                    out.write(JSONObject.numberToString((Number) value));
                } else {
                    string(value.toString());
                }
                return this;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        public JsonWriter value(boolean value) {
            try {
                beforeValue();
                out.write(String.valueOf(value));
                return this;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * JSONObject.numberToString rejects NaN and infinite values with a JSONException, which is
         * rethrown unchecked.
         */
        public JsonWriter value(double value) {
            try {
                beforeValue();
                out.write(JSONObject.numberToString(value));
                return this;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        public JsonWriter value(long value) {
            try {
                beforeValue();
                out.write(String.valueOf(value));
                return this;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        private void string(String value) {
            try {
                out.write("\"");
                for (int i = 0, length = value.length(); i < length; i++) {
                    char c = value.charAt(i);

                    switch (c) {
                        case '"':
                        case '\\':
                        case '/':
                            out.write('\\');
                            out.write(c);
                            break;

                        case '\t':
                            out.write("\\t");
                            break;

                        case '\b':
                            out.write("\\b");
                            break;

                        case '\n':
                            out.write("\\n");
                            break;

                        case '\r':
                            out.write("\\r");
                            break;

                        case '\f':
                            out.write("\\f");
                            break;

                        default:
                            if (c <= 0x1F) {
                                out.write(String.format("\\u%04x", (int) c));
                            } else {
                                out.write(c);
                            }
                            break;
                    }

                }
                out.write("\"");
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * beforeName must come first so the comma lands in front of the key and the top becomes
         * DANGLING_KEY, which makes the next value emit ':'.
         */
        public JsonWriter name(String name) {
            beforeName();
            string(name);
            return this;
        }

        /**
         * Writes the comma before a key in an object when needed and marks the key as dangling.
         */
        private void beforeName() {
            try {
                Scope context = peek();
                if (context == Scope.NONEMPTY_OBJECT) { // another key in object
                    out.write(',');
                } else if (context != Scope.EMPTY_OBJECT) { // not in an object!
                    throw new JSONException("Nesting problem");
                }
                // After this, a second name with no value in between throws, because beforeName
                // accepts only EMPTY_OBJECT or NONEMPTY_OBJECT on top.
                replaceTop(Scope.DANGLING_KEY);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Inserts any necessary separators before a value.
         */
        private void beforeValue() {
            try {
                // An empty stack means a top-level value, which needs no separator.
                if (scopes.isEmpty()) {
                    return;
                }

                Scope context = peek();
                if (context == Scope.EMPTY_ARRAY) { // first in array
                    replaceTop(Scope.NONEMPTY_ARRAY);
                } else if (context == Scope.NONEMPTY_ARRAY) { // another in array
                    out.write(',');
                } else if (context == Scope.DANGLING_KEY) { // value for key
                    out.write(":");
                    replaceTop(Scope.NONEMPTY_OBJECT);
                } else if (context != Scope.NULL) {
                    throw new JSONException("Nesting problem");
                }
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * All output goes to out; the writer keeps no text of its own.
         */
        @Override
        public String toString() {

            return "";
        }

        /**
         * A new writer per call starts with an empty scope stack, so the object is written at top
         * level; the destination is flushed afterwards.
         */
        public static void write2(JSONObject value, Writer strWriter) {
            try {
                JsonWriter writer = new JsonWriter(strWriter);
                writer.writeObject(value);
                strWriter.flush();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }


        /**
         * Same as write2, but with an array at the top level.
         */
        public static void write3(JSONArray value, Writer strWriter) {
            try {
                JsonWriter writer = new JsonWriter(strWriter);
                writer.writeArray(value);
                strWriter.flush();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Emits each pair as name then value in the order keys() yields them; nested objects and
         * arrays recurse through value.
         */
        private void writeObject(JSONObject value) {
            try {
                beginObject();
                Iterator<String> iterator = value.keys();
                String name;
                Object object;
                while (iterator.hasNext()) {
                    name = iterator.next();
                    object = value.get(name);
                    name(name).value(object);
                }
                endObject();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        private void writeArray(JSONArray value) {
            try {
                beginArray();
                // Elements are written by index in order, each through value, so nested containers
                // recurse and scalars get the comma from beforeValue.
                for (int i = 0; i < value.length(); i++) {
                    this.value(value.get(i));
                }
                endArray();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }


        /**
         * Lexical scoping elements within this writer, used to insert the
         * separator characters (commas and colons) and to detect nesting errors.
         */

        enum Scope {

            /**
             * An array with no elements yet.
             */
            EMPTY_ARRAY,

            /**
             * An array with at least one value; the next element needs a comma.
             */
            NONEMPTY_ARRAY,

            /**
             * An object with no keys or values yet.
             */
            EMPTY_OBJECT,

            /**
             * An object whose most recent element is a key. The next element must
             * be a value.
             */
            DANGLING_KEY,

            /**
             * An object with at least one name/value pair; the next key needs a comma.
             */
            NONEMPTY_OBJECT,

            /**
             * beforeValue treats this scope as needing no separator.
             */
            NULL,
        }

    }

}
