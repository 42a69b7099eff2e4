/*
 * Copies varargs into a new mutable ArrayList; a null array gives null, and no arguments give an
 * empty list.
 */
package app.obladex;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    public static <T> List<T> withList(T... pd) {
        List<T> list = null;
        if (pd != null) {
            list = new ArrayList<T>();
            for (T p : pd) {
                list.add(p);
            }
        }
        return list;
    }
}
