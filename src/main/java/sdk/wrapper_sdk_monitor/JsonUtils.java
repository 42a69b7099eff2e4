/*
 * Helpers for copying, merging and probing org.json objects, plus a serializer used only to
 * measure how long an object's JSON text would be. measureJsonLength drives JsonStringWriter,
 * which walks an object recursively and tracks nesting on a scope stack to decide where commas and
 * colons go. Its output goes into LengthCountingWriter, which stores nothing and only counts
 * characters. Checked IOException and JSONException are rethrown unchecked through sneakyThrow, so
 * the writer's methods declare no exceptions.
 */
package sdk.wrapper_sdk_monitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Builds the copy with the JSONObject constructor that copies the named keys. If that
     * constructor throws, the original object itself is returned, not a copy.
     */
    public static JSONObject cloneJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        List<String> keys = new LinkedList<String>();
        Iterator<String> i = json.keys();
        if (i == null) {
            return null;
        }
        while (i.hasNext()) {
            String k = i.next();
            keys.add(k);
        }
        try {
            return new JSONObject(json, keys.toArray(new String[0]));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Only the top level is rebuilt: each value is put as returned by opt, so nested objects and
     * arrays are the same instances in both results.
     */
    public static JSONObject copyJson(JSONObject originJson) {
        try {
            if (originJson == null) {
                return null;
            }

            Iterator<String> i = originJson.keys();

            if (i == null) {
                return null;
            }
            JSONObject cloneJson = new JSONObject();
            while (i.hasNext()) {
                String key = i.next();
                cloneJson.put(key, originJson.opt(key));
            }

            return cloneJson;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Mutates and returns destJson. isNull is true for JSONObject.NULL, so null source values
     * never overwrite: dest {a:1} merged with source {a:null, b:2} gives {a:1, b:2}. Either
     * argument being null yields null.
     */
    public static JSONObject mergeJson(JSONObject destJson, JSONObject sourceJson) {
        try {
            if (destJson == null || sourceJson == null) {
                return null;
            }
            Iterator<String> i = sourceJson.keys();
            if (i == null) {
                return null;
            }

            while (i.hasNext()) {
                String key = i.next();
                if (!sourceJson.isNull(key)) {
                    destJson.put(key, sourceJson.opt(key));
                }
            }

            return destJson;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Unlike mergeJson, this copies JSONObject.NULL values too. A JSONException is only printed,
     * which stops the loop, and keys copied before it stay in dest.
     */
    public static void putAllJson(JSONObject dest, JSONObject source) {
        if (dest == null || source == null || source.length() <= 0) {
            return;
        }
        try {
            Iterator<String> iterator = source.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();

                dest.put(key, source.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isJsonEmpty(JSONObject jsonObject) {
        return jsonObject == null || jsonObject.length() == 0;
    }

    public static boolean isArrayEmpty(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() == 0;
    }

    public static boolean isJsonNotEmpty(JSONObject jsonObject) {
        return jsonObject != null && jsonObject.length() > 0;
    }

    public static boolean isArrayNotEmpty(JSONArray jsonArray) {
        return jsonArray != null && jsonArray.length() > 0;
    }

    /**
     * jsonObject 转string所占用的空间
     */
    public static int measureJsonLength(JSONObject jsonObject) {
        try {
            LengthCountingWriter counter = new LengthCountingWriter();
            JsonStringWriter.writeJson(jsonObject,counter);
            return counter.charCount;
        } catch (Throwable e) {
            return 0;
        }
    }

    @Nullable
    public static JSONObject optNestedObject(JSONObject json, String lv1, String lv2) {
        if (json == null) {
            return null;
        }
        JSONObject lv1Obj = json.optJSONObject(lv1);
        if (lv1Obj == null) {
            return null;
        }
        return lv1Obj.optJSONObject(lv2);
    }

    @Nullable
    public static JSONObject optDeepObject(JSONObject json, String lv1, String lv2, String lv3) {
        JSONObject lv2Obj = optNestedObject(json, lv1, lv2);
        if (lv2Obj == null) {
            return null;
        }
        return lv2Obj.optJSONObject(lv3);
    }

    /**
     * Missing levels and a missing or non-numeric lv3 value all give 0, so 0 cannot be told apart
     * from absence.
     */
    public static int optNestedInt(JSONObject json, String lv1, String lv2, String lv3) {
        JSONObject lv2Obj = optNestedObject(json, lv1, lv2);
        if (lv2Obj == null) {
            return 0;
        }
        return lv2Obj.optInt(lv3, 0);
    }

    /**
     * Unlike optNestedInt, this takes its own default for missing levels and for a missing value.
     */
    public static boolean optNestedBoolean(JSONObject json, String lv1, String lv2, boolean defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        JSONObject lv1Obj = json.optJSONObject(lv1);
        if (lv1Obj == null) {
            return defaultValue;
        }
        return lv1Obj.optBoolean(lv2,defaultValue);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Streams JSON text to a Writer. scopeStack records, for each open container, whether it is an
     * empty or non-empty array, an empty or non-empty object, or an object waiting for the value
     * of a written key.
     */
    static class JsonStringWriter {


        final Writer writer;

        public JsonStringWriter(Writer writer) {
            this.writer = writer;
        }

        public JsonStringWriter startArray() {
            return this.open(JsonScope.EMPTY_ARRAY,"[");
        }

        public JsonStringWriter endArray() {
            return this.close(JsonScope.EMPTY_ARRAY,JsonScope.NONEMPTY_ARRAY,"]");
        }

        public JsonStringWriter startObject() {
            return this.open(JsonScope.EMPTY_OBJECT,"{");
        }

        public JsonStringWriter endObject() {
            return this.close(JsonScope.EMPTY_OBJECT,JsonScope.NONEMPTY_OBJECT,"}");
        }

        /**
         * beforeValue runs first so a container nested in an array or after a key gets its comma
         * or colon; then the new empty scope is pushed.
         */
        JsonStringWriter open(JsonScope empty, String openBracket) {
            this.beforeValue();
            this.scopeStack.add(empty);
            try {
                this.writer.write(openBracket);
            }catch (IOException e){
                throw sneakyThrow(e);
            }
            return this;
        }

        /**
         * Pops the top scope and writes the bracket. peekScope makes an unmatched close throw on
         * the empty stack before anything is written.
         */
        JsonStringWriter close(JsonScope empty, JsonScope nonempty, String closeBracket) {
            this.peekScope();
            this.scopeStack.remove(this.scopeStack.size() - 1);

            try {
                this.writer.write(closeBracket);
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            return this;
        }

        private JsonScope peekScope() {
            return (JsonScope)this.scopeStack.get(this.scopeStack.size() - 1);
        }

        private void replaceScope(JsonScope newTop) {
            this.scopeStack.set(this.scopeStack.size() - 1, newTop);
        }

        /**
         * Containers go to writeArray or writeObject, which reach beforeValue through open, so
         * separators are written once. null and JSONObject.NULL both write null, booleans write
         * true or false, and other objects write their toString as an escaped string.
         */
        public JsonStringWriter value(Object o) {
            if(o instanceof JSONArray) {
                this.writeArray((JSONArray)o);
                return this;
            } else if(o instanceof JSONObject) {
                this.writeObject((JSONObject)o);
                return this;
            } else {
                this.beforeValue();
                try {
                    if (o != null && o != JSONObject.NULL) {
                        if (o instanceof Boolean) {
                            this.writer.write(String.valueOf(o));
                        } else if (o instanceof Number) {
                            // numberToString throws JSONException for NaN or infinite values, and
                            // that exception leaves unchecked.
                            this.writer.write(JSONObject.numberToString((Number) o));
                        } else {
                            this.writeEscapedString(o.toString());
                        }
                    } else {
                        this.writer.write("null");
                    }
                }catch (IOException | JSONException e){
                    throw sneakyThrow(e);
                }
                return this;
            }
        }

        public JsonStringWriter value(boolean value) {
            this.beforeValue();
            try {
                this.writer.write(String.valueOf(value));
            }catch (IOException e){
                throw sneakyThrow(e);
            }
            return this;
        }

        public JsonStringWriter value(double value) {
            this.beforeValue();
            try {
                this.writer.write(JSONObject.numberToString(Double.valueOf(value)));
            }catch (IOException | JSONException e){
                throw sneakyThrow(e);
            }
            return this;
        }

        public JsonStringWriter value(long value) {
            this.beforeValue();
            try {
                this.writer.write(String.valueOf(value));
            }catch (IOException e){
                throw sneakyThrow(e);
            }
            return this;
        }

        private void writeEscapedString(String value) {
            try {
                this.writer.write("\"");
                int i = 0;

                for (int length = value.length(); i < length; ++i) {
                    char c = value.charAt(i);
                    switch (c) {
                        case '\b':
                            this.writer.write("\\b");
                            break;
                        case '\t':
                            this.writer.write("\\t");
                            break;
                        case '\n':
                            this.writer.write("\\n");
                            break;
                        case '\f':
                            this.writer.write("\\f");
                            break;
                        case '\r':
                            this.writer.write("\\r");
                            break;
                        case '\"':
                        case '/':
                        case '\\':
                            this.writer.write(92);
                            this.writer.write(c);
                            break;
                        default:
                            if (c <= 31) {
                                this.writer.write(String.format("\\u%04x", new Object[]{Integer.valueOf(c)}));
                            } else {
                                this.writer.write(c);
                            }
                    }
                }
                this.writer.write("\"");
            }catch (IOException e){
                throw sneakyThrow(e);
            }
        }

        public JsonStringWriter key(String name) {
            this.beforeKey();
            this.writeEscapedString(name);
            return this;
        }

        /**
         * A key is legal only directly inside an object. A separator goes before every key except
         * the first, and the scope then waits for that key's value; a key inside an array or at
         * top level throws "Nesting problem".
         */
        private void beforeKey() {
            JsonScope context = this.peekScope();
            try {
                if (context == JsonScope.NONEMPTY_OBJECT) {
                    this.writer.write(44);
                } else if (context != JsonScope.EMPTY_OBJECT) {
                    throw new JSONException("Nesting problem");
                }
                this.replaceScope(JsonScope.DANGLING_KEY);
            }catch (IOException | JSONException e){
                throw sneakyThrow(e);
            }
        }

        /**
         * At top level, with an empty stack, nothing is written. The first value in an array only
         * marks the array non-empty, later values get a comma, and a pending key gets a colon. A
         * value inside an object without a key throws.
         */
        private void beforeValue() {
            if(!this.scopeStack.isEmpty()) {
                JsonScope context = this.peekScope();
                try {
                    if (context == JsonScope.EMPTY_ARRAY) {
                        this.replaceScope(JsonScope.NONEMPTY_ARRAY);
                    } else if (context == JsonScope.NONEMPTY_ARRAY) {
                        this.writer.write(44);
                    } else if (context == JsonScope.DANGLING_KEY) {
                        this.writer.write(":");
                        this.replaceScope(JsonScope.NONEMPTY_OBJECT);
                    } else if (context != JsonScope.NULL) {
                        throw new JSONException("Nesting problem");
                    }
                }catch (IOException | JSONException e){
                    throw sneakyThrow(e);
                }
            }
        }

        /**
         * Flushes the target Writer after the whole object has been written.
         */
        public static void writeJson(JSONObject jsonObject, Writer writer) {
            JsonStringWriter jsw = new JsonStringWriter(writer);
            jsw.writeObject(jsonObject);
            try {
                writer.flush();
            }catch (IOException e){
                throw sneakyThrow(e);
            }
        }

        public static void writeJsonArray(JSONArray jsonArray, Writer writer) {
            JsonStringWriter jsw = new JsonStringWriter(writer);
            jsw.writeArray(jsonArray);
            try {
                writer.flush();
            }catch (IOException e){
                throw sneakyThrow(e);
            }
        }

        /**
         * Keys are written in the order JSONObject.keys returns them, and each value may recurse
         * through value() into nested containers.
         */
        private void writeObject(JSONObject jsonObject) {
            try {
                startObject();
                Iterator<String>  keys = jsonObject.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    key(key)
                            .value(value);
                }
                endObject();
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        private void writeArray(JSONArray jsonArray) {
            try {
                startArray();
                int size = jsonArray.length();
                for (int i=0;i<size;i++){
                    Object value = jsonArray.get(i);
                    this.value(value);
                }
                endArray();
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Returns an empty string, because the text goes only to the supplied Writer.
         */
        public String toString() {
            return "";
        }


        private final List<JsonScope> scopeStack = new ArrayList();

        enum JsonScope {
            EMPTY_ARRAY,
            NONEMPTY_ARRAY,
            EMPTY_OBJECT,
            DANGLING_KEY,
            NONEMPTY_OBJECT,
            NULL;


            JsonScope() {
            }
        }
    }


    /**
     * Counts characters instead of storing them. Every write and append overload adds its length,
     * so the count matches the text a real Writer would receive; flush and close have nothing to
     * do.
     */
    static class LengthCountingWriter extends Writer {

        public int charCount = 0;

        private LengthCountingWriter() {
        }

        @Override
        public void write(@NonNull char[] cbuf, int off, int len)  {
            charCount = charCount + len;
        }

        @Override
        public void write(int c) {
            charCount++;
        }

        @Override
        public void write(@NonNull String str) {

            charCount = charCount + str.length();
        }

        @Override
        public void write(@NonNull char[] cbuf) {

            charCount = charCount + cbuf.length;
        }

        @Override
        public void write(@NonNull String str, int off, int len) {
            charCount = charCount + len;
        }

        @Override
        public Writer append(char c) {
            charCount ++;
            return this;
        }

        @Override
        public Writer append(CharSequence csq) {
            charCount = charCount + csq.length();
            return this;
        }

        @Override
        public Writer append(CharSequence csq, int start, int end) {
            // For a subsequence the length is end minus start; for example start 2 and end 5 adds
            // 3.
            charCount = charCount + end - start;
            return this;
        }

        @Override
        public void flush() {

        }

        @Override
        public void close() {

        }
    }

}
