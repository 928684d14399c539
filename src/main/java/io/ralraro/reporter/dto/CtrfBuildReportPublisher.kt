/*
 * Jackson builds this name and version pair from the JSON "name" and "version" fields.
 */
package io.ralraro.reporter.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class CtrfBuildReportPublisher @JsonCreator constructor(
    @param:JsonProperty("name")
    val name: String,
    @param:JsonProperty("version")
    val version: String,
)
