/*
 * Holds per-test metadata for a CTRF report entry, serialized by Jackson under fixed JSON names.
 */
package io.ralraro.reporter.ctrf.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import io.ralraro.reporter.internal.dto.spec.operation.APIOperation

/**
 * Null fields such as output, outputTime and operation are left out of the JSON, while valid and
 * wip are always written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CtrfTestMetadata(
    @JsonProperty("valid") val valid:Boolean = true,
    @JsonProperty("wip") val wip:Boolean = false,
    @JsonProperty("input") val input: String,
    @JsonProperty("output") val output: String? = null,
    @JsonProperty("inputTime") val inputTime: Long,
    @JsonProperty("outputTime") val outputTime: Long? = null,
    @JsonProperty("operation") val operation: APIOperation? = null,
)
