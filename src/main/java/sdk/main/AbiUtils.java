/*
 * Works out whether the running process uses a 32- or 64-bit ABI and caches the answer in static
 * fields. getBitness calls detectPrimaryAbi only when no ABI is stored yet, then maps that ABI
 * through ABI_TO_BITNESS.
 */
package sdk.main;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AbiUtils {
    private static final String BITS_32 = "32";
    private static final String BITS_64 = "64";
    private static String cachedBitness;
    private static String currentAbi;
    private static final String ABI_ARM64_V8A = "arm64-v8a";
    private static final String ABI_ARMEABI_V7A = "armeabi-v7a";
    private static final String ABI_ARMEABI = "armeabi";
    private static final String ABI_X86_64 = "x86_64";
    private static final String ABI_X86 = "x86";
    private static final String ABI_MIPS64 = "mips64";
    private static final String ABI_MIPS = "mips";

    private static Map<String,String> ABI_TO_BITNESS = new HashMap<>();

    static {
        ABI_TO_BITNESS.put(ABI_ARM64_V8A, BITS_64);
        ABI_TO_BITNESS.put(ABI_ARMEABI_V7A, BITS_32);
        ABI_TO_BITNESS.put(ABI_ARMEABI, BITS_32);
        ABI_TO_BITNESS.put(ABI_X86_64, BITS_64);
        ABI_TO_BITNESS.put(ABI_X86, BITS_32);
        ABI_TO_BITNESS.put(ABI_MIPS64, BITS_64);
        ABI_TO_BITNESS.put(ABI_MIPS, BITS_32);
    }

    /**
     * get bitness
     * @return 32 or 64
     */
    public static String getBitness(){
        // An ABI missing from the map yields null, which leaves the cache empty, so each later
        // call does the lookup again and returns null. For example, "x86_64" maps to "64" and is
        // then cached.
        if(!TextUtils.isEmpty(cachedBitness)){
            return cachedBitness;
        }
        if(TextUtils.isEmpty(currentAbi)){
            currentAbi = detectPrimaryAbi();
        }
        cachedBitness = ABI_TO_BITNESS.get(currentAbi);
        return cachedBitness;
    }

    public static String detectPrimaryAbi() {
        // From API 21 the first entry of SUPPORTED_ABIS is used, since the list is ordered by
        // preference. Older releases expose only CPU_ABI. Either way the result is also stored in
        // currentAbi.
        if (Build.VERSION.SDK_INT >= 21) {
            currentAbi = Build.SUPPORTED_ABIS[0];
        } else {
            currentAbi = Build.CPU_ABI;
        }
        return currentAbi;
    }
}
