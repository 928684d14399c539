/*
 * A data class that implements APIOperation for a gRPC call, keyed by package, service, rpc and a
 * string response status.
 */
package io.ralraro.reporter.spec.model

import io.ralraro.license.core.RalraroProtocol
import io.ralraro.reporter.internal.dto.spec.operation.APIOperation

data class GrpcAPIOperation(
    val packageName: String,
    val service: String,
    val rpc: String,
    val responseStatus: String,
) : APIOperation {
    override val protocol get() = RalraroProtocol.GRPC
}
