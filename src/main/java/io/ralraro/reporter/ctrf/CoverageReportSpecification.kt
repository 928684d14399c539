/*
 * Builds an ExecutionDetail from the spec config, the coverage operations and the optional
 * metrics. Each operation is paired with the CTRF test entries whose record id appears among that
 * operation's tests. Operation order is kept, and the metrics pass through unchanged.
 */
package io.ralraro.reporter.ctrf

import io.ralraro.reporter.ctrf.model.CoverageMetrics
import io.ralraro.reporter.ctrf.model.CoverageReportOperation
import io.ralraro.reporter.ctrf.model.CtrfSpecConfig
import io.ralraro.reporter.ctrf.model.CtrfTestResultRecord
import io.ralraro.reporter.ctrf.model.ExecutionDetail
import io.ralraro.reporter.internal.results.TestResults
import io.ralraro.reporter.internal.dto.ctrf.CtrfOperation
import io.ralraro.reporter.internal.dto.spec.operation.APIOperation

data class CoverageReportSpecification(
    val specConfig: CtrfSpecConfig,
    val coverageReportOperations: List<CoverageReportOperation<APIOperation, CtrfTestResultRecord>>,
    val coverageMetrics: CoverageMetrics? = null
) {
    internal fun toExecutionDetail(ctrfTests: List<TestResults.TestEntry<CtrfTestResultRecord>>): ExecutionDetail =
        ExecutionDetail.from(specConfig, coverageReportOperations.map { operation ->
            CtrfOperation.from(operation, selectTestsForOperation(operation, ctrfTests))
        }, coverageMetrics)

    // Keeps only the tests whose record id belongs to one of the operation's tests.
    private fun selectTestsForOperation(
        operation: CoverageReportOperation<out APIOperation, out CtrfTestResultRecord>,
        ctrfTests: List<TestResults.TestEntry<CtrfTestResultRecord>>
    ): List<TestResults.TestEntry<CtrfTestResultRecord>> {
        // Collecting the ids into a set makes each membership check a hash lookup, and duplicate
        // ids in the operation collapse to one.
        val matchingTests = operation.tests.map { it.id }.toSet()
        // The input order of entries is kept, and an entry whose id matches several operations is
        // attached to each of them.
        return ctrfTests.filter { test -> test.record().id in matchingTests }
    }
}
