/*
 * Holds one operation's backward-compatibility outcome: its change status plus a Compatible or
 * Incompatible verdict, bound through constructor parameters to the JSON keys changeStatus and
 * result.
 */
package io.ralraro.reporter.ctrf.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import io.ralraro.reporter.internal.dto.bcc.ChangeStatus
import io.ralraro.reporter.model.BackwardCompatibilityResult

@JsonInclude(JsonInclude.Include.NON_NULL)
data class CtrfOperationCompatibility(
    @param:JsonProperty("changeStatus") val changeStatus: ChangeStatus,
    @param:JsonProperty("result") val result: BackwardCompatibilityResult,
)
