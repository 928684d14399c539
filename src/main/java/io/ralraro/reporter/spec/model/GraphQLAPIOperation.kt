/*
 * A data class that implements APIOperation for a GraphQL operation, keyed by type, name and
 * integer response code.
 */
package io.ralraro.reporter.spec.model

import io.ralraro.license.core.RalraroProtocol
import io.ralraro.reporter.internal.dto.spec.operation.APIOperation

data class GraphQLAPIOperation(
    val operationType: String,
    val operationName: String,
    val responseCode: Int,
) : APIOperation {
    override val protocol get() = RalraroProtocol.GRAPHQL
}
