/*
 * Lists the omitted states that a coverage report operation can carry.
 */
package io.ralraro.reporter.internal.dto.coverage

enum class OmittedStatus {
    EXCLUDED,
    DEPRECATED,
}
