/*
 * Keeps only entries whose reply arrived, with end time after start time.
 */
package app.optional.udp

object ReceivedEntryFilter {
    fun isReceived(entry: Map.Entry<Int, TimeModel>): Boolean = entry.value.endTime > entry.value.startTime
}
