/*
 * Wraps a map in a JSONObject and rethrows any failure from the constructor unchecked through
 * sneakyThrow.
 */
package app.norrimex;

import java.util.Map;

import org.json.JSONObject;

public class MapJsonUtils {
    public static JSONObject toJson(Map<String, Object> map) {
        try {
            JSONObject obj = new JSONObject(map);

            return obj;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
