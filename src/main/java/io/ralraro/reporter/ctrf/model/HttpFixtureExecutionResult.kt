/*
 * Records the outcome of one HTTP fixture under fixed JSON names, leaving errorMessage out when it
 * is null. fixtureNumber is kept as text.
 */
package io.ralraro.reporter.ctrf.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class HttpFixtureExecutionResult(
    @JsonProperty("fixtureNumber")
    override val fixtureNumber: String,
    @JsonProperty("fixtureKind")
    override val fixtureKind: String,
    @JsonProperty("errorMessage")
    override val errorMessage: String? = null,
) : FixtureExecutionResult
