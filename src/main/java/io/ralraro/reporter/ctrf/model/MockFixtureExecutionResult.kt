/*
 * Holds a fixture result that Jackson picks for fixtureKind MOCK, with example results keyed by
 * string. Null fields such as errorMessage are left out of the written JSON.
 */
package io.ralraro.reporter.ctrf.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
data class MockFixtureExecutionResult(
    @JsonProperty("fixtureNumber")
    override val fixtureNumber: String,
    @JsonProperty("fixtureKind")
    override val fixtureKind: String,
    @JsonProperty("errorMessage")
    override val errorMessage: String? = null,
    @JsonProperty("exampleResults")
    val exampleResults: Map<String, Any> = emptyMap(),
) : FixtureExecutionResult
