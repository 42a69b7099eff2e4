/*
 * Holds the CPU governor that start reads, and provides readFirstLine, which the GPU reader
 * shares.
 */
package app.optional.udp

import java.io.File

/**
 * Reads the CPU's frequency governor once the probe starts; it goes with each upload as cpu_mode
 * ("" when the system does not tell).
 */
object UdpCollector {
    private var mode = ""

    fun start() {
        // Only cpu0's governor is read.
        mode = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor")
    }

    fun cpuMode(): String = mode
}

/** The first line of a system file, or "" when it cannot be read. */
internal fun readFirstLine(path: String): String =
    try {
        // A missing, unreadable or empty file gives ""; the line is trimmed, and use closes the
        // reader in every case.
        File(path).bufferedReader().use { it.readLine()?.trim() ?: "" }
    } catch (e: Exception) {
        ""
    }
