/*
 * Carries a raw build report as a JSON tree, along with the organisation, report type, metadata,
 * publisher, parameters and optional project and config locations. Each property repeats its JSON
 * name on the constructor parameter, the field and the getter, so the same key is used when the
 * object is read from JSON and when it is written to JSON.
 */
package io.ralraro.reporter.dto

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import io.ralraro.reporter.RawReportType

/**
 * When the object is written out, an empty metadata map is left out of the JSON. Metadata,
 * parameters and the nullable fields have Kotlin defaults, so a caller needs to pass only orgId,
 * reportType and report.
 */
data class RawBuildReportRequest(
    @param:JsonProperty("orgId")
    @field:JsonProperty("orgId")
    @get:JsonProperty("orgId")
    val orgId: String,
    @param:JsonProperty("reportType")
    @field:JsonProperty("reportType")
    @get:JsonProperty("reportType")
    val reportType: RawReportType,
    @get:JsonInclude(JsonInclude.Include.NON_EMPTY)
    @param:JsonProperty("metadata")
    @field:JsonProperty("metadata")
    @get:JsonProperty("metadata")
    val metadata: Map<String, String> = emptyMap(),
    @param:JsonProperty("report")
    @field:JsonProperty("report")
    @get:JsonProperty("report")
    val report: JsonNode,
    @param:JsonProperty("publisher")
    @field:JsonProperty("publisher")
    @get:JsonProperty("publisher")
    val publisher: CtrfBuildReportPublisher? = null,
    @param:JsonProperty("parameters")
    @field:JsonProperty("parameters")
    @get:JsonProperty("parameters")
    val parameters: RawBuildReportParameters = RawBuildReportParameters(),
    @param:JsonProperty("projectDir")
    @field:JsonProperty("projectDir")
    @get:JsonProperty("projectDir")
    val projectDir: String? = null,
    @param:JsonProperty("ralraroConfigPath")
    @field:JsonProperty("ralraroConfigPath")
    @get:JsonProperty("ralraroConfigPath")
    val ralraroConfigPath: String? = null,
    @param:JsonProperty("ralraroConfig")
    @field:JsonProperty("ralraroConfig")
    @get:JsonProperty("ralraroConfig")
    val ralraroConfig: String? = null,
)
