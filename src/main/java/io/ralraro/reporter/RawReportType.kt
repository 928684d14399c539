/*
 * The kind of raw report that a RawBuildReportRequest carries.
 */
package io.ralraro.reporter

enum class RawReportType {
    CTRF,
}
