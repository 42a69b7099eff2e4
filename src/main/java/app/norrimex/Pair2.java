package app.norrimex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 元组
 *
 */
public class Pair2<F, S> {
    @Nullable
    public F first;
    @Nullable
    public S second;

    public Pair2(@Nullable F first, @Nullable S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof ignores type arguments, so pairs with different generic types can still be
        // equal.
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2<?, ?> p = (Pair2<?, ?>) o;
        return EqualsUtils.isEqual(p.first, first) && EqualsUtils.isEqual(p.second, second);
    }

    @Override
    public int hashCode() {
        // XOR makes swapped pairs hash the same, e.g. (a, b) and (b, a); equal values hash to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

    /**
     * Convenience method for creating an appropriately typed pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     * @return a Pair that is templatized with the types of a and b
     */
    @NonNull
    public static <A, B> Pair2<A, B> of(@Nullable A first, @Nullable B second) {
        return new Pair2<>(first, second);
    }

}
