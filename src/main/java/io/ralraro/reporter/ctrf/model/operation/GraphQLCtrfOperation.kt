/*
 * Builds the CTRF entry for a GraphQL operation, keyed by operation type, name and response code,
 * beside the shared test ids and status fields. The three from overloads differ only in where
 * those fields come from: given ids with a coverage status, a coverage report operation, or a
 * backward-compatibility report operation. All of them end in the private of, which copies the key
 * fields.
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
import io.ralraro.reporter.spec.model.GraphQLAPIOperation
import java.util.UUID

@JsonInclude(JsonInclude.Include.NON_NULL)
data class GraphQLCtrfOperation(
    val operationType: String,
    val operationName: String,
    val responseCode: Int,
    override val testIds: Set<UUID>,
    override val coverageStatus: CoverageStatus? = null,
    override val omittedStatus: OmittedStatus? = null,
    val compatibility: CtrfOperationCompatibility? = null,
) : CtrfOperation {
    companion object {
        /**
         * Gives a single entry with no omitted status or compatibility, which the NON_NULL setting
         * keeps out of the JSON.
         */
        fun from(operation: GraphQLAPIOperation, testIds: Set<UUID>, coverageStatus: CoverageStatus) =
            of(operation, CtrfOperationFields(testIds, coverageStatus))

        fun from(
            operation: GraphQLAPIOperation,
            coverageReportOperation: CoverageReportOperation<out APIOperation, out CtrfTestResultRecord>,
            tests: List<TestResults.TestEntry<CtrfTestResultRecord>>,
        ) = of(operation, CtrfOperationFields.of(coverageReportOperation, tests))

        /**
         * Coverage status is null here, so the JSON of this entry shows compatibility instead of
         * coverage.
         */
        fun from(
            operation: GraphQLAPIOperation,
            bccReportOperation: BccReportOperation<out APIOperation, out CtrfBackwardCompatibilityRecord>,
            tests: List<TestResults.TestEntry<CtrfBackwardCompatibilityRecord>>,
        ) = of(operation, CtrfOperationFields.of(bccReportOperation, tests))

        /**
         * The key fields come from the spec operation argument, not from the report operation.
         */
        private fun of(operation: GraphQLAPIOperation, fields: CtrfOperationFields) = GraphQLCtrfOperation(
            operation.operationType, operation.operationName, operation.responseCode,
            fields.testIds, fields.coverageStatus, fields.omittedStatus, fields.compatibility,
        )
    }
}
