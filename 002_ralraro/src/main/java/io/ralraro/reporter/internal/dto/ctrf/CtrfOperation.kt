/*
 * Converts a spec-level API operation into CTRF operation records that carry the given test ids
 * and coverage status, and lets Jackson read those records back as the matching concrete type. The
 * conversion picks a branch from the operation's runtime type. Async operations may produce
 * several records, while OpenAPI, GraphQL and gRPC operations each produce exactly one.
 */
package io.ralraro.reporter.internal.dto.ctrf

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonSubTypes.Type
import com.fasterxml.jackson.annotation.JsonTypeInfo
import io.ralraro.reporter.ctrf.model.operation.AsyncAPICtrfOperation
import io.ralraro.reporter.ctrf.model.operation.GraphQLCtrfOperation
import io.ralraro.reporter.ctrf.model.operation.GrpcCtrfOperation
import io.ralraro.reporter.ctrf.model.operation.OpenAPICtrfOperation
import io.ralraro.reporter.internal.dto.coverage.CoverageStatus
import io.ralraro.reporter.internal.dto.spec.operation.APIOperation
import io.ralraro.reporter.spec.model.AsyncAPIOperation
import io.ralraro.reporter.spec.model.GraphQLAPIOperation
import io.ralraro.reporter.spec.model.GrpcAPIOperation
import io.ralraro.reporter.spec.model.OpenAPIOperation
import java.util.UUID

/**
 * DEDUCTION chooses the subtype from which properties appear in the JSON, so each listed subtype
 * needs a distinct set of properties or deserialization fails as ambiguous.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.DEDUCTION)
@JsonSubTypes(
    Type(OpenAPICtrfOperation::class),
    Type(AsyncAPICtrfOperation::class),
    Type(GraphQLCtrfOperation::class),
    Type(GrpcCtrfOperation::class),
)
interface CtrfOperation {
    val testIds: Set<UUID>
    val coverageStatus: CoverageStatus?

    companion object {
        fun from(apiOperation: APIOperation, testIds: Set<UUID>, coverageStatus: CoverageStatus): List<CtrfOperation> {
            return when (apiOperation) {
                is OpenAPIOperation -> {
                    listOf(OpenAPICtrfOperation.from(apiOperation, testIds, coverageStatus))
                }

                is AsyncAPIOperation -> AsyncAPICtrfOperation.from(apiOperation, testIds, coverageStatus)

                is GraphQLAPIOperation -> listOf(GraphQLCtrfOperation.from(apiOperation, testIds, coverageStatus))

                is GrpcAPIOperation -> listOf(GrpcCtrfOperation.from(apiOperation, testIds, coverageStatus))

                else -> throw IllegalArgumentException("Unknown operation type. Only OpenAPI and ASYNCAPI CTRF operations are supported")
            }
        }
    }
}
