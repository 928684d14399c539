/*
 * Models the CTRF report as Jackson serializes it. A CtrfReport wraps Results, which hold the
 * tool, the summary counts, the tests and an optional environment. The summary's
 * specExecutionDetails lists, for each specification, the operations reported and optional
 * coverage. Classes marked NON_NULL leave their null fields out of the JSON.
 */
package io.ralraro.reporter.ctrf.model

import com.fasterxml.jackson.annotation.JsonInclude
import io.ralraro.reporter.internal.dto.ctrf.CtrfOperation

data class CtrfReport(
    val results: Results,
    val resultId: String,
    val timestamp: String,
    val generatedBy: String,
)

/**
 * NON_NULL drops a null environment, but an empty extra map is still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class Results(
    val tool: Tool,
    val summary: Summary,
    val tests: List<CtrfTest>,
    val environment: CtrfEnvironment? = null,
    val extra: Map<String, Any> = emptyMap(),
)

@JsonInclude(JsonInclude.Include.NON_NULL)
data class Tool(val name: String, val version: String? = null)

/**
 * A null suites count is left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class Summary(
    val tests: Int,
    val passed: Int,
    val failed: Int,
    val skipped: Int,
    val pending: Int,
    val other: Int,
    val start: Long,
    val stop: Long,
    val suites: Int? = null,
    val specExecutionDetails: ExecutionDetails,
)

@JsonInclude(JsonInclude.Include.NON_NULL)
data class CtrfEnvironment(
    val appName: String? = null,
    val repoName: String? = null,
    val repoUrl: String? = null,
    val branchName: String? = null,
)

/**
 * A specification the tests ran against; protocol is a RalraroProtocol key such as "http".
 */
data class CtrfSpecConfig(val specification: String, val protocol: String)

data class ExecutionDetails(val specs: List<ExecutionDetail>)

/**
 * Share of the specification's operations that the tests covered, in percent.
 */
data class CoverageMetrics(val coverage: Int)

@JsonInclude(JsonInclude.Include.NON_NULL)
data class ExecutionDetail(
    val specification: String,
    val protocol: String,
    val operations: List<CtrfOperation>,
    val coverageMetrics: CoverageMetrics? = null,
) {
    companion object {
        /**
         * Copies the specification and protocol from the config, so the operation list is reported
         * under that spec. Coverage stays out of the JSON when it is null.
         */
        fun from(config: CtrfSpecConfig, operations: List<CtrfOperation>, coverageMetrics: CoverageMetrics? = null) =
            ExecutionDetail(config.specification, config.protocol, operations, coverageMetrics)
    }
}
