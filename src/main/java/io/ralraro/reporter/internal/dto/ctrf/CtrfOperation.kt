/*
 * Defines the common shape of per-operation CTRF records, with companion factories that turn a
 * spec-level operation into its protocol-specific record type. Each factory branches on the
 * runtime type of the APIOperation (OpenAPI, AsyncAPI, GraphQL or gRPC) and throws
 * IllegalArgumentException for any other type. The coverage-report and backward-compatibility
 * factories share one private dispatcher, fromOperation. Each passes it one lambda per protocol,
 * and each lambda captures that caller's report operation and test entries, so the type check is
 * written once. Jackson reads the interface back by deducing which of the four listed
 * implementations matches.
 */
package io.ralraro.reporter.internal.dto.ctrf

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

import io.ralraro.reporter.ctrf.model.BccReportOperation
import io.ralraro.reporter.ctrf.model.CoverageReportOperation
import io.ralraro.reporter.ctrf.model.CtrfBackwardCompatibilityRecord
import io.ralraro.reporter.ctrf.model.CtrfTestResultRecord
import io.ralraro.reporter.ctrf.model.operation.AsyncAPICtrfOperation
import io.ralraro.reporter.ctrf.model.operation.GraphQLCtrfOperation
import io.ralraro.reporter.ctrf.model.operation.GrpcCtrfOperation
import io.ralraro.reporter.ctrf.model.operation.OpenAPICtrfOperation
import io.ralraro.reporter.internal.results.TestResults
import io.ralraro.reporter.internal.dto.coverage.CoverageStatus
import io.ralraro.reporter.internal.dto.coverage.OmittedStatus
import io.ralraro.reporter.internal.dto.spec.operation.APIOperation
import io.ralraro.reporter.spec.model.AsyncAPIOperation
import io.ralraro.reporter.spec.model.GraphQLAPIOperation
import io.ralraro.reporter.spec.model.GrpcAPIOperation
import io.ralraro.reporter.spec.model.OpenAPIOperation

import java.util.UUID

/**
 * DEDUCTION chooses the subtype from the set of JSON properties present, so each listed
 * implementation needs a set of fields that no other one shares. A new implementation must also be
 * added to this list before it can be read.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.DEDUCTION)
@JsonSubTypes(
    JsonSubTypes.Type(OpenAPICtrfOperation::class),
    JsonSubTypes.Type(AsyncAPICtrfOperation::class),
    JsonSubTypes.Type(GraphQLCtrfOperation::class),
    JsonSubTypes.Type(GrpcCtrfOperation::class),
)
interface CtrfOperation {
    /**
     * The same set is handed to the spec-level factory, which passes it unchanged to the
     * protocol-specific record.
     */
    val testIds: Set<UUID>
    val coverageStatus: CoverageStatus?
    val omittedStatus: OmittedStatus?

    companion object {
        // Converts a spec-level operation into the records that carry the given test ids and
        // coverage status. Async operations may produce several records, the others exactly one.
        fun from(apiOperation: APIOperation, testIds: Set<UUID>, coverageStatus: CoverageStatus): List<CtrfOperation> {
            // Branches are tried top to bottom, so the first interface that matches wins. Here
            // OpenAPI is tested first, while fromOperation tests gRPC first; this matters only if
            // one object implements several of these interfaces.
            return when (apiOperation) {
                is OpenAPIOperation -> {
                    // The single record is wrapped so that every branch returns a List, matching
                    // the AsyncAPI branch.
                    listOf(OpenAPICtrfOperation.from(apiOperation, testIds, coverageStatus))
                }

                is AsyncAPIOperation -> AsyncAPICtrfOperation.from(apiOperation, testIds, coverageStatus)

                is GraphQLAPIOperation -> listOf(GraphQLCtrfOperation.from(apiOperation, testIds, coverageStatus))

                is GrpcAPIOperation -> listOf(GrpcCtrfOperation.from(apiOperation, testIds, coverageStatus))

                else -> throw IllegalArgumentException("Unknown operation type. Only OpenAPI and ASYNCAPI CTRF operations are supported")
            }
        }

        // Unlike the spec-level factory, this one returns exactly one record for every protocol,
        // AsyncAPI included, built from the coverage report operation and its test entries.
        fun from(
            coverageReportOperation: CoverageReportOperation<out APIOperation, out CtrfTestResultRecord>,
            tests: List<TestResults.TestEntry<CtrfTestResultRecord>>,
        ): CtrfOperation =
            fromOperation(
                coverageReportOperation.operation,
                grpcCtrfOperationFrom = { GrpcCtrfOperation.from(it, coverageReportOperation, tests) },
                openApiCtrfOperationFrom = { OpenAPICtrfOperation.from(it, coverageReportOperation, tests) },
                asyncApiCtrfOperationFrom = { AsyncAPICtrfOperation.from(it, coverageReportOperation, tests) },
                graphQlCtrfOperationFrom = { GraphQLCtrfOperation.from(it, coverageReportOperation, tests) },
            )

        // Mirrors the coverage variant for backward-compatibility reports, whose test entries
        // carry CtrfBackwardCompatibilityRecord results.
        fun from(
            bccReportOperation: BccReportOperation<out APIOperation, out CtrfBackwardCompatibilityRecord>,
            tests: List<TestResults.TestEntry<CtrfBackwardCompatibilityRecord>>,
        ): CtrfOperation =
            fromOperation(
                bccReportOperation.operation,
                grpcCtrfOperationFrom = { GrpcCtrfOperation.from(it, bccReportOperation, tests) },
                openApiCtrfOperationFrom = { OpenAPICtrfOperation.from(it, bccReportOperation, tests) },
                asyncApiCtrfOperationFrom = { AsyncAPICtrfOperation.from(it, bccReportOperation, tests) },
                graphQlCtrfOperationFrom = { GraphQLCtrfOperation.from(it, bccReportOperation, tests) },
            )

        // Only the lambda that matches the runtime type is invoked, so callers can capture
        // report-specific data without it being touched for other protocols.
        private fun fromOperation(
            apiOperation: APIOperation,
            grpcCtrfOperationFrom: (GrpcAPIOperation) -> CtrfOperation,
            openApiCtrfOperationFrom: (OpenAPIOperation) -> CtrfOperation,
            asyncApiCtrfOperationFrom: (AsyncAPIOperation) -> CtrfOperation,
            graphQlCtrfOperationFrom: (GraphQLAPIOperation) -> CtrfOperation,
        ): CtrfOperation {
            return when (apiOperation) {
                is GrpcAPIOperation -> grpcCtrfOperationFrom(apiOperation)
                is OpenAPIOperation -> openApiCtrfOperationFrom(apiOperation)
                is AsyncAPIOperation -> asyncApiCtrfOperationFrom(apiOperation)
                is GraphQLAPIOperation -> graphQlCtrfOperationFrom(apiOperation)
                else -> {
                    // Reached for any APIOperation implementation that is not one of the four
                    // handled interfaces.
                    throw IllegalArgumentException("Unknown operation type. Only OpenAPI, AsyncAPI, GraphQL and gRPC operations are supported")
                }
            }
        }
    }
}
