/*
 * Holds one CTRF test entry; suite is left out of the JSON when it is null.
 */
package io.ralraro.reporter.ctrf.model

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_NULL)
data class CtrfTest(
    val name: String,
    val status: CtrfTestState,
    val duration: Long,
    val suite: String? = null,
)
