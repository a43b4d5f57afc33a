/*
 * Starts a StringBuilder seeded with the given text, for callers to append to.
 */
package util

object ToStringBuilder {
    fun start(text: String): StringBuilder = StringBuilder(text)
}
