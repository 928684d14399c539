/*
 * Lists the coverage states that a CTRF operation entry can report.
 */
package io.ralraro.reporter.internal.dto.coverage

enum class CoverageStatus {
    COVERED,
    NOT_COVERED,
    MISSING_IN_SPEC,
}
