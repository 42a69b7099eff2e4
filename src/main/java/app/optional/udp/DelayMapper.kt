/*
 * Turns an entry's send and receive times into its round-trip delay.
 */
package app.optional.udp

object DelayMapper {
    fun delayOf(entry: Map.Entry<Int, TimeModel>): Long = entry.value.endTime - entry.value.startTime
}
