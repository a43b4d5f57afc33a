package util.text

/**
 * Splits the text, trims each part and drops the empty ones.
 */
fun String.splitToList(delimiter: Char): List<String> = split(delimiter).map { it.trim() }.filter { it.isNotEmpty() }
