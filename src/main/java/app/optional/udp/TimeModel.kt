/*
 * Holds a start and end time with value equality, so equal pairs compare and hash alike.
 */
package app.optional.udp

class TimeModel(val startTime: Long,
                var endTime: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeModel) return false

        if (startTime!= other.startTime) return false
        if (endTime!= other.endTime) return false

        return true
    }

    /**
     * Because endTime is mutable, changing it alters the hash of a stored instance.
     */
    override fun hashCode(): Int {
        return startTime.hashCode() * 31 + endTime.hashCode()
    }

    override fun toString(): String {
        return "TimeModel(start=$startTime, end=$endTime)"
    }
}
