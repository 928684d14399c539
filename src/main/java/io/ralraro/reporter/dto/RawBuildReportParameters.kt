/*
 * The parameters sent along with a raw build report; empty unless a caller sets them.
 */
package io.ralraro.reporter.dto

data class RawBuildReportParameters(
    val values: Map<String, String> = emptyMap(),
)
