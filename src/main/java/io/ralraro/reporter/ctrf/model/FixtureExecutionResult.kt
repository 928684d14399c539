/*
 * Defines the sealed fixture result type that Jackson reads polymorphically. The existing
 * fixtureKind property picks the subtype, HTTP or MOCK, and stays visible, so it also fills the
 * fixtureKind field.
 */
package io.ralraro.reporter.ctrf.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "fixtureKind",
    visible = true
)
@JsonSubTypes(
    JsonSubTypes.Type(value = HttpFixtureExecutionResult::class, name = "HTTP"),
    JsonSubTypes.Type(value = MockFixtureExecutionResult::class, name = "MOCK")
)
sealed interface FixtureExecutionResult {
    val fixtureNumber: String
    val fixtureKind: String
    val errorMessage: String?
}
