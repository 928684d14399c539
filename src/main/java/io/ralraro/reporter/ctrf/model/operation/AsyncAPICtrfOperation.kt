/*
 * Turns an AsyncAPI operation into the CTRF operation entry written into the report, in one of
 * three ways: from test ids and a coverage status, from a coverage report operation, or from a
 * backward-compatibility report operation. Each overload first gathers the shared fields into
 * CtrfOperationFields, and then the private of copies action, channel, operation and reply channel
 * beside them. Null fields drop out of the JSON, so coverage entries carry no compatibility and
 * compatibility entries carry no coverage status.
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
import io.ralraro.reporter.spec.model.AsyncAPIOperation
import java.util.UUID

@JsonInclude(JsonInclude.Include.NON_NULL)
data class AsyncAPICtrfOperation(
    val action: String,
    val channel: String,
    val operation: String,
    val replyChannel: String? = null,
    override val testIds: Set<UUID>,
    override val coverageStatus: CoverageStatus? = null,
    override val omittedStatus: OmittedStatus? = null,
    val compatibility: CtrfOperationCompatibility? = null,
) : CtrfOperation {
    companion object {
        /**
         * One entry for the channel and, when the operation has one, one more for its reply channel.
         */
        fun from(operation: AsyncAPIOperation, testIds: Set<UUID>, coverageStatus: CoverageStatus): List<AsyncAPICtrfOperation> {
            val fields = CtrfOperationFields(testIds, coverageStatus)
            // Example: channel orders with reply channel orders.reply yields two entries. The
            // first is on orders and names orders.reply; the second is on orders.reply with no
            // reply channel. Both share the same test ids and status.
            val onReplyChannel = operation.replyChannel?.let { operation.copy(channel = it, replyChannel = null) }
            return listOfNotNull(operation, onReplyChannel).map { of(it, fields) }
        }

        /**
         * Test ids come from the records of the given entries; coverage and omitted status come
         * from the report operation.
         */
        fun from(
            operation: AsyncAPIOperation,
            coverageReportOperation: CoverageReportOperation<out APIOperation, out CtrfTestResultRecord>,
            tests: List<TestResults.TestEntry<CtrfTestResultRecord>>,
        ) = of(operation, CtrfOperationFields.of(coverageReportOperation, tests))

        fun from(
            operation: AsyncAPIOperation,
            bccReportOperation: BccReportOperation<out APIOperation, out CtrfBackwardCompatibilityRecord>,
            tests: List<TestResults.TestEntry<CtrfBackwardCompatibilityRecord>>,
        ) = of(operation, CtrfOperationFields.of(bccReportOperation, tests))

        private fun of(operation: AsyncAPIOperation, fields: CtrfOperationFields) = AsyncAPICtrfOperation(
            operation.action, operation.channel, operation.operation, operation.replyChannel,
            fields.testIds, fields.coverageStatus, fields.omittedStatus, fields.compatibility,
        )
    }
}
