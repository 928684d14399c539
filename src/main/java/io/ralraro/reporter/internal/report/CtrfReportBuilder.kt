/*
 * Builds a CTRF report from test result records. Each record becomes a test, and statuses are
 * counted into a summary. Per-spec execution details come from matching each test's suite path
 * against each spec file path and grouping that spec's protocol-matching operations across the
 * matched tests. The caller's coverage function runs once per distinct operation, with the records
 * that touched it. The environment is read from the first record only, and the report timestamp is
 * derived from startTime.
 */
package io.ralraro.reporter.internal.report

import io.ralraro.reporter.ctrf.model.CtrfEnvironment
import io.ralraro.reporter.ctrf.model.CtrfReport
import io.ralraro.reporter.ctrf.model.CtrfSpecConfig
import io.ralraro.reporter.ctrf.model.CtrfTest
import io.ralraro.reporter.ctrf.model.CtrfTestResultRecord
import io.ralraro.reporter.ctrf.model.CtrfTestState
import io.ralraro.reporter.ctrf.model.ExecutionDetail
import io.ralraro.reporter.ctrf.model.ExecutionDetails
import io.ralraro.reporter.ctrf.model.Results
import io.ralraro.reporter.ctrf.model.Summary
import io.ralraro.reporter.ctrf.model.Tool
import io.ralraro.reporter.internal.dto.coverage.CoverageStatus
import io.ralraro.reporter.internal.dto.ctrf.CtrfOperation
import java.io.File
import java.time.Instant
import java.util.UUID

object CtrfReportBuilder {

    /**
     * Keeps the converted test next to its source record, because matching needs the test's suite
     * while operation building needs the record's operations and id.
     */
    data class CtrfTestWithAPIOperation(val test: CtrfTest, val testResultRecord: CtrfTestResultRecord)

    /**
     * The defaults for startTime and endTime each read the clock at call time, so when both are
     * omitted the summary spans almost no time.
     */
    fun generateReport(
        records: List<CtrfTestResultRecord>,
        specs: List<CtrfSpecConfig>,
        toolName: String = "Ralraro",
        toolVersion: String? = null,
        appName: String? = null,
        startTime: Long = Instant.now().toEpochMilli(),
        endTime: Long = Instant.now().toEpochMilli(),
        extra: Map<String, Any> = emptyMap(),
        coverage : (List<CtrfTestResultRecord>) -> CoverageStatus
    ): CtrfReport {

        val tests = records.map { CtrfTestWithAPIOperation(it.toCtrfTest(), it) }
        val summary = summarize(tests, startTime, endTime, specs, coverage)

        val tool = Tool(name = toolName, version = toolVersion)
        /**
         * Only the first record supplies repository and branch, and an empty record list yields a
         * null environment.
         */
        val environment = buildEnvironment(records.firstOrNull(), appName)

        val results = Results(
            tool = tool,
            summary = summary,
            tests = tests.map { it.test },
            environment = environment,
            extra = extra
        )

        return CtrfReport(
            results = results,
            resultId = UUID.randomUUID().toString(),
            timestamp = Instant.ofEpochMilli(startTime).toString(),
            generatedBy = toolName
        )
    }

    private fun summarize(
        tests: List<CtrfTestWithAPIOperation>,
        startTime: Long,
        endTime: Long,
        specs: List<CtrfSpecConfig>,
        coverage: (List<CtrfTestResultRecord>) -> CoverageStatus
    ): Summary {
        val passed = tests.count { it.test.status == CtrfTestState.PASSED }
        val failed = tests.count { it.test.status == CtrfTestState.FAILED }
        val skipped = tests.count { it.test.status == CtrfTestState.SKIPPED }
        val pending = tests.count { it.test.status == CtrfTestState.PENDING }
        val other = tests.count { it.test.status == CtrfTestState.OTHER }
        // Tests without a suite are ignored here, and a count of zero is reported as null rather
        // than 0.
        val suiteCount = tests.mapNotNull { it.test.suite }.distinct().size

        return Summary(
            tests = tests.size,
            passed = passed,
            failed = failed,
            skipped = skipped,
            pending = pending,
            other = other,
            start = startTime,
            stop = endTime,
            suites = if (suiteCount > 0) suiteCount else null,
            specExecutionDetails = ExecutionDetails(
                specs = buildExecutionDetails(tests, specs, coverage)
            )
        )
    }

    fun buildExecutionDetails(
        tests: List<CtrfTestWithAPIOperation>,
        specs: List<CtrfSpecConfig>,
        coverage: (List<CtrfTestResultRecord>) -> CoverageStatus
    ): List<ExecutionDetail> {
        // Duplicate specs are dropped by equals. A test can still count toward several specs if
        // its suite path matches more than one of them.
        return specs
            .distinct()
            .map { config ->
                val testsForSpec = tests.filter { test ->
                    val suite = test.test.suite
                    // A test with no suite is never attributed to any spec.
                    if (suite == null) return@filter false
                    val suiteFile = File(suite)
                    val specFile = File(config.specification)
                    suiteFile.matchesSpecPath(specFile)
                }

                val operations = buildOperations(testsForSpec, coverage, config.protocol)

                ExecutionDetail.from(config, operations)
            }
    }

    private fun buildOperations(
        tests: List<CtrfTestWithAPIOperation>,
        coverage: (List<CtrfTestResultRecord>) -> CoverageStatus,
        protocol: String
    ): List<CtrfOperation> {
        // Each operation whose protocol key matches is paired with its test, then grouped by
        // operation equality. For example, if tests A and B hit the same operation, it yields ids
        // {A, B}, and coverage is called with both records.
        return tests.flatMap { test -> test.testResultRecord.operations.filter { it.protocol.key == protocol }.map { it to test }  }
            .groupBy({ it.first }, { it.second })
            .flatMap { (operation, testsForOperation) ->
                CtrfOperation.from(
                    operation,
                    testsForOperation.map { it.testResultRecord.id }.toSet(),
                    coverage(testsForOperation.map { it.testResultRecord })
                )
            }
    }

    private fun buildEnvironment(
        record: CtrfTestResultRecord?,
        appName: String?
    ): CtrfEnvironment? {
        if (record == null) return null
        // The last path segment without a trailing .git, so "org/api.git" becomes "api".
        val repoName = record.repository?.substringAfterLast("/")?.removeSuffix(".git")
        return CtrfEnvironment(
            appName = appName,
            repoName = repoName,
            repoUrl = record.repository,
            branchName = record.branch
        )
    }

    /**
     * Path.endsWith compares whole name elements, so "x/a/b.yaml" matches "a/b.yaml" but "ab.yaml"
     * does not match "b.yaml". When both paths are relative, a suffix in either direction counts
     * as a match.
     */
    fun File.matchesSpecPath(specFile: File): Boolean {
        val fileNormalized = this.toPath().normalize()
        val specNormalized = specFile.toPath().normalize()

        if (fileNormalized == specNormalized) {
            return true
        }

        return when {
            this.isAbsolute && specFile.isAbsolute -> {
                // Both are absolute but differ after normalization, so the filesystem is consulted
                // to resolve links that point to the same file.
                this.isSameFile(specFile)
            }
            this.isAbsolute && !specFile.isAbsolute -> {
                fileNormalized.endsWith(specNormalized)
            }
            !this.isAbsolute && specFile.isAbsolute -> {
                specNormalized.endsWith(fileNormalized)
            }
            else -> {
                fileNormalized.endsWith(specNormalized) ||
                    specNormalized.endsWith(fileNormalized)
            }
        }
    }

    private fun File.isSameFile(other: File): Boolean {
        return try {
            // toRealPath needs the file to exist and throws otherwise, whereas canonicalFile does
            // not.
            val firstRealPath = this.toPath().toRealPath()
            val secondRealPath = other.toPath().toRealPath()
            firstRealPath == secondRealPath
        } catch (_: Exception) {
            // If the real path cannot be resolved, fall back to comparing canonical files
            this.canonicalFile == other.canonicalFile
        }
    }
}
