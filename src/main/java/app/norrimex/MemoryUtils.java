package app.norrimex;

public class MemoryUtils {

    /**
     * Get used memory.
     *
     * @return used memory in bytes
     */
    public static long getUsedMemory() {
        // Bytes currently in use on the JVM heap, total minus free; does not include native
        // memory.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }
}
