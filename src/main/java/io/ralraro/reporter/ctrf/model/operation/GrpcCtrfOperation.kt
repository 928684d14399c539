/*
 * Builds the CTRF entry for a gRPC call, keyed by package, service, rpc and response status,
 * alongside the shared test ids and status fields. Callers pick the from overload that matches
 * what they hold: test ids with a coverage status, a coverage report operation with its test
 * entries, or a backward-compatibility report operation with its check entries. Each one passes
 * through the private of.
 */
package io.ralraro.reporter.ctrf.model.operation

import com.fasterxml.jackson.annotation.JsonInclude
import io.ralraro.reporter.ctrf.model.BccReportOperation
import io.ralraro.reporter.ctrf.model.CoverageReportOperation
import io.ralraro.reporter.ctrf.model.CtrfBackwardCompatibilityRecord
import io.ralraro.reporter.ctrf.model.CtrfOperationCompatibility
import io.ralraro.reporter.ctrf.model.CtrfTestResultRecord
import io.ralraro.reporter.internal.dto.coverage.CoverageStatus
import io.ralraro.reporter.internal.dto.coverage.OmittedStatus
import io.ralraro.reporter.internal.dto.ctrf.CtrfOperation
import io.ralraro.reporter.internal.dto.spec.operation.APIOperation
import io.ralraro.reporter.internal.results.TestResults
import io.ralraro.reporter.spec.model.GrpcAPIOperation
import java.util.UUID

@JsonInclude(JsonInclude.Include.NON_NULL)
data class GrpcCtrfOperation(
    val packageName: String,
    val service: String,
    val rpc: String,
    val responseStatus: String,
    override val testIds: Set<UUID>,
    override val coverageStatus: CoverageStatus? = null,
    override val omittedStatus: OmittedStatus? = null,
    val compatibility: CtrfOperationCompatibility? = null,
) : CtrfOperation {
    companion object {
        /**
         * Gives one entry with the given status; omitted status and compatibility stay null and
         * are not written.
         */
        fun from(operation: GrpcAPIOperation, testIds: Set<UUID>, coverageStatus: CoverageStatus) =
            of(operation, CtrfOperationFields(testIds, coverageStatus))

        /**
         * Test ids are taken from the records of the entries; coverage and omitted status come
         * from the report operation.
         */
        fun from(
            operation: GrpcAPIOperation,
            coverageReportOperation: CoverageReportOperation<out APIOperation, out CtrfTestResultRecord>,
            tests: List<TestResults.TestEntry<CtrfTestResultRecord>>,
        ) = of(operation, CtrfOperationFields.of(coverageReportOperation, tests))

        fun from(
            operation: GrpcAPIOperation,
            bccReportOperation: BccReportOperation<out APIOperation, out CtrfBackwardCompatibilityRecord>,
            tests: List<TestResults.TestEntry<CtrfBackwardCompatibilityRecord>>,
        ) = of(operation, CtrfOperationFields.of(bccReportOperation, tests))

        /**
         * The response status is copied as text.
         */
        private fun of(operation: GrpcAPIOperation, fields: CtrfOperationFields) = GrpcCtrfOperation(
            operation.packageName, operation.service, operation.rpc, operation.responseStatus,
            fields.testIds, fields.coverageStatus, fields.omittedStatus, fields.compatibility,
        )
    }
}
