/*
 * Gathers the test ids and status fields that each protocol's CTRF operation copies in its private
 * of. A coverage report operation yields its coverage and omitted status with no compatibility. A
 * backward-compatibility operation yields its compatibility with no coverage status.
 */
package io.ralraro.reporter.ctrf.model.operation

import io.ralraro.reporter.ctrf.model.BccReportOperation
import io.ralraro.reporter.ctrf.model.CoverageReportOperation
import io.ralraro.reporter.ctrf.model.CtrfBackwardCompatibilityRecord
import io.ralraro.reporter.ctrf.model.CtrfOperationCompatibility
import io.ralraro.reporter.ctrf.model.CtrfTestResultRecord
import io.ralraro.reporter.internal.dto.coverage.CoverageStatus
import io.ralraro.reporter.internal.dto.coverage.OmittedStatus
import io.ralraro.reporter.internal.dto.spec.operation.APIOperation
import io.ralraro.reporter.internal.results.TestResults
import java.util.UUID

/**
 * The fields every CTRF operation carries beside its own key, taken from a report operation.
 */
internal data class CtrfOperationFields(
    val testIds: Set<UUID>,
    val coverageStatus: CoverageStatus?,
    val omittedStatus: OmittedStatus? = null,
    val compatibility: CtrfOperationCompatibility? = null,
) {
    companion object {
        /**
         * The ids are those of the records in the given entries, collected into a set so that a
         * record listed twice counts once; an empty list gives no ids.
         */
        fun of(
            operation: CoverageReportOperation<out APIOperation, out CtrfTestResultRecord>,
            tests: List<TestResults.TestEntry<CtrfTestResultRecord>>,
        ) = CtrfOperationFields(tests.map { it.record().id }.toSet(), operation.coverageStatus, operation.omittedStatus)

        fun of(
            operation: BccReportOperation<out APIOperation, out CtrfBackwardCompatibilityRecord>,
            tests: List<TestResults.TestEntry<CtrfBackwardCompatibilityRecord>>,
        ) = CtrfOperationFields(tests.map { it.record().id }.toSet(), null, compatibility = operation.compatibility)
    }
}
