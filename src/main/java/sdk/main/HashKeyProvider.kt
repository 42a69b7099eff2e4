/*
 * Supplies a fixed Long key taken from a constant string's hash code.
 */
package sdk.main

internal object HashKeyProvider {

  fun hashKey(): Long {
    return "gsdk".hashCode().toLong()
  }
}
