/*
 * A data class that implements APIOperation for an OpenAPI operation, keyed by path, method,
 * content type and integer response code.
 */
package io.ralraro.reporter.spec.model

import io.ralraro.license.core.RalraroProtocol
import io.ralraro.reporter.internal.dto.spec.operation.APIOperation

data class OpenAPIOperation(
    val path: String,
    val method: String,
    val contentType: String,
    val responseCode: Int,
) : APIOperation {
    override val protocol get() = RalraroProtocol.HTTP
}
