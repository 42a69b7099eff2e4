package app.norrimex;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils {

    public static boolean isEmpty(List<?> data) {
        return data == null || data.size() == 0;
    }

    /**
     * set must not be null; the order follows the set's iterator.
     */
    public static String[] toArray(Set<String> set) {
        String[] array = new String[set.size()];
        int i = 0;
        for (String str : set) {
            array[i] = str;
            i++;
        }
        return array;
    }

    /**
     * @param collection Collection
     * @param seperator  divider
     * @return 拼装成一个String
     */
    public static String join(Collection collection, String seperator) {
        if (collection == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object object : collection) {
            if (first) {
                first = false;
            } else {
                sb.append(seperator);
            }
            sb.append(object.toString());
        }
        return sb.toString();
    }

    /**
     * @param objects Object[]
     * @param seperator  分隔符
     * @return 拼装成一个String
     */
    @NonNull
    public static String join(Object[] objects, String seperator) {
        if (objects == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object object : objects) {
            if (first) {
                first = false;
            } else {
                sb.append(seperator);
            }
            sb.append(object.toString());
        }
        return sb.toString();
    }

    /**
     * Skips null pairs and null keys; a later duplicate key overwrites an earlier one. Empty input
     * returns an immutable map.
     */
    public static Map<String, String> toMap(List<Pair<String, String>> headers) {
        if (CollectionUtils.isEmpty(headers)) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<>();
        for (Pair<String, String> pair : headers) {
            if (pair == null || pair.first == null) {
                continue;
            }
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public interface BiPredicate<L, O> {
        /**
         * Evaluates this predicate on the given arguments.
         *
         * @param lhs the first input argument
         * @param rhs the second input argument
         * @return {@code true} if the input arguments match the predicate,
         * otherwise {@code false}
         */
        boolean test(L lhs, O rhs);
    }

    /**
     * Removes all elements from a collection for which the predicate returns true.
     */
    public static <L, O> boolean removeMatching(
            Collection<L> collection, O context, BiPredicate<? super L, O> predicate) {
        // Uses the iterator's remove, so the collection must support it; unmodifiable ones throw.
        boolean removed = false;
        for (Iterator<L> lIterator = collection.iterator(); lIterator.hasNext(); ) {
            L l = lIterator.next();
            if (predicate.test(l, context)) {
                lIterator.remove();
                removed = true;
            }
        }
        return removed;
    }

}
