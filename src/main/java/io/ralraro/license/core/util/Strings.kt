package io.ralraro.license.core.util

/**
 * Splits a comma-separated value into its trimmed, non-blank parts; null gives none.
 */
fun splitToTrimmedNonBlankArray(value: String?): Array<String> =
    value?.split(",")?.map(String::trim)?.filter(String::isNotBlank)?.toTypedArray() ?: emptyArray()
