/*
 * Holds a file-name constant and string helpers for speed-test network addresses.
 */
package sdk.main

class SpeedTestConfig {
    companion object {
        const val SPEED_TEST_FILE_NAME = "download_speed_test_file"
        fun containsDot(value: String?): Boolean {
            if (value.isNullOrEmpty()) return false
            return value.contains(".")
        }

        fun containsColon(value: String?): Boolean {
            if (value.isNullOrEmpty()) return false
            return value.contains(":")
        }

        fun ipv4FromInt(integer: Int?): String {
            return if (integer == null) "" else (integer and 0xFF).toString() + "." + (integer shr 8 and 0xFF) + "." + (integer shr 16 and 0xFF) + "." + (integer shr 24 and 0xFF)
        }
    }
}
