package app.norrimex;

public class EqualsUtils {

    private final static EqualityChecker EQUALITY_CHECKER= new EqualityChecker();

    private EqualsUtils() {
        // no op
    }

    /**
     * Returns {@code true} if the arguments are equal to each other.
     *
     * @param a an object
     * @param b an object to be compared with {@code a} for equality
     * @return {@code true} if the arguments are equal to each other
     */
    public static boolean isEqual(final Object a, final Object b) {
        return EQUALITY_CHECKER.isEqual(a, b);
    }

    static class EqualityChecker {

        private EqualityChecker() {
            // no op
        }

        /**
         * Returns {@code true} if the arguments are equal to each other.
         *
         * @param a an object
         * @param b an object to be compared with {@code a} for equality
         * @return {@code true} if the arguments are equal to each other
         */
        public boolean isEqual(final Object a, final Object b) {
            // reference equality or null check equality
            return (a == b) || (a != null && a.equals(b));
        }
    }
}
