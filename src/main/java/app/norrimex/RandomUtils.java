package app.norrimex;

import java.util.Random;

public class RandomUtils {

    /**
     * Lazily created and not synchronized; concurrent first calls may each create a Random.
     */
    private static Random random;

    public static long toLongOrZero(Long v) {
        // Long to long safely
        // avoid NPE
        if (v == null) {
            return 0;
        } else {
            return v;
        }
    }

    /**
     * Generate 'NextLong' of {@link Random} and convert it to {@link String} in Hex
     *
     * @return {@link String}
     */
    public static String nextRandomHex() {
        if (random == null) {
            // Seeded with the clock, so two instances made in the same millisecond give the same
            // sequence.
            random = new Random(System.currentTimeMillis());
        }
        // Hex of a signed long; negatives come out as 16 digits, small positives are shorter with
        // no padding.
        return Long.toHexString(random.nextLong());
    }

}
