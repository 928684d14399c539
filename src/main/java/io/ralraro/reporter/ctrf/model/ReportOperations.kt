package io.ralraro.reporter.ctrf.model

import io.ralraro.reporter.internal.dto.coverage.CoverageStatus
import io.ralraro.reporter.internal.dto.coverage.OmittedStatus
import io.ralraro.reporter.internal.dto.spec.operation.APIOperation

/**
 * An operation of a coverage report with the tests that exercised it.
 */
data class CoverageReportOperation<T : APIOperation, R : CtrfTestResultRecord>(
    val operation: T,
    val tests: List<R>,
    val coverageStatus: CoverageStatus,
    val omittedStatus: OmittedStatus? = null,
)

/**
 * An operation of a backward-compatibility report with the checks made on it.
 */
data class BccReportOperation<T : APIOperation, R : CtrfBackwardCompatibilityRecord>(
    val operation: T,
    val tests: List<R>,
    val compatibility: CtrfOperationCompatibility,
)
