/*
 * Enumerates the six outcome values a test result can take.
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
