/*
 * A data class that implements APIOperation for an asynchronous operation and compares by its four
 * fields; replyChannel may be null.
 */
package io.ralraro.reporter.spec.model

import io.ralraro.reporter.internal.dto.spec.operation.APIOperation

data class AsyncAPIOperation(
    val action: String,
    val channel: String,
    val operation: String,
    val replyChannel: String?,
) : APIOperation
