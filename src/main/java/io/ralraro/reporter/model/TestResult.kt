/*
 * Enumerates the possible outcomes recorded for a test, success through not covered.
 */
package io.ralraro.reporter.model

enum class TestResult {
    Success,
    Error,
    Failed,
    NotImplemented,
    MissingInSpec,
    NotCovered
}
