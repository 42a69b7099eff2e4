/*
 * Holds one ping result as an integer delay and an error string.
 */
package sdk.main

data class PingData(val delay: Int, val error: String)
