package io.ralraro.reporter.ctrf.model

import io.ralraro.reporter.internal.dto.spec.operation.APIOperation
import io.ralraro.reporter.model.TestResult
import java.util.UUID

/**
 * The outcome of one test run against a specification; the specification path becomes the suite.
 */
data class CtrfTestResultRecord(
    val id: UUID = UUID.randomUUID(),
    val name: String,
    val result: TestResult,
    val specification: String? = null,
    val operations: Set<APIOperation> = emptySet(),
    val duration: Long = 0,
    val repository: String? = null,
    val branch: String? = null,
) {
    fun toCtrfTest(): CtrfTest =
        CtrfTest(name = name, status = CtrfTestState.from(result), duration = duration, suite = specification)
}
