/*
 * Maps reporter test results to CTRF test states, which are written in lowercase.
 */
package io.ralraro.reporter.ctrf.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.ralraro.reporter.model.TestResult

enum class CtrfTestState {
    @JsonProperty("passed") PASSED,
    @JsonProperty("failed") FAILED,
    @JsonProperty("skipped") SKIPPED,
    @JsonProperty("pending") PENDING,
    @JsonProperty("other") OTHER;

    companion object {
        /**
         * Example: NotCovered becomes skipped and MissingInSpec becomes other.
         */
        fun from(result: TestResult): CtrfTestState = when (result) {
            TestResult.Success -> PASSED
            // Failed and Error both count as failed, because this enum has no error state.
            TestResult.Failed, TestResult.Error -> FAILED
            TestResult.NotCovered -> SKIPPED
            TestResult.NotImplemented -> PENDING
            TestResult.MissingInSpec -> OTHER
        }
    }
}
