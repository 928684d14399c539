/*
 * A data class that implements APIOperation for an asynchronous operation and compares by its five
 * fields; replyChannel may be null and protocol names the broker, such as Kafka.
 */
package io.ralraro.reporter.spec.model

import io.ralraro.license.core.RalraroProtocol
import io.ralraro.reporter.internal.dto.spec.operation.APIOperation

data class AsyncAPIOperation(
    val action: String,
    val channel: String,
    val operation: String,
    val replyChannel: String?,
    override val protocol: RalraroProtocol,
) : APIOperation
