package io.ralraro.reporter.ctrf

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import io.ralraro.reporter.InsightsServer
import io.ralraro.reporter.ctrf.model.CoverageMetrics
import io.ralraro.reporter.ctrf.model.CoverageReportOperation
import io.ralraro.reporter.ctrf.model.CtrfOperationCompatibility
import io.ralraro.reporter.ctrf.model.CtrfSpecConfig
import io.ralraro.reporter.ctrf.model.CtrfTestResultRecord
import io.ralraro.reporter.ctrf.model.FixtureExecutionResult
import io.ralraro.reporter.ctrf.model.HttpFixtureExecutionResult
import io.ralraro.reporter.ctrf.model.MockFixtureExecutionResult
import io.ralraro.reporter.ctrf.model.operation.GraphQLCtrfOperation
import io.ralraro.reporter.ctrf.model.operation.OpenAPICtrfOperation
import io.ralraro.reporter.internal.dto.bcc.ChangeStatus
import io.ralraro.reporter.internal.dto.coverage.CoverageStatus
import io.ralraro.reporter.internal.report.CtrfReportBuilder
import io.ralraro.reporter.internal.report.CtrfReportBuilder.matchesSpecPath
import io.ralraro.reporter.internal.results.TestResults
import io.ralraro.reporter.model.BackwardCompatibilityResult
import io.ralraro.reporter.model.TestResult
import io.ralraro.reporter.reporting.CTRFReporter
import io.ralraro.reporter.reporting.HtmlReporter
import io.ralraro.reporter.spec.model.GraphQLAPIOperation
import io.ralraro.reporter.spec.model.OpenAPIOperation
import java.io.File
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class CtrfReportTest {
    private val getPets = OpenAPIOperation("/pets", "GET", "application/json", 200)
    private val postPets = OpenAPIOperation("/pets", "POST", "application/json", 201)
    private val petsQuery = GraphQLAPIOperation("query", "pets", 200)
    private val spec = CtrfSpecConfig("specs/pets.yaml", "http")

    private val passed = CtrfTestResultRecord(
        name = "get pets", result = TestResult.Success, specification = "specs/pets.yaml",
        operations = setOf(getPets, petsQuery), repository = "https://github.com/acme/shop.git", branch = "main",
    )
    private val failed = CtrfTestResultRecord(
        name = "post pets", result = TestResult.Failed, specification = "/work/specs/pets.yaml",
        operations = setOf(getPets, postPets),
    )

    private fun report(vararg records: CtrfTestResultRecord, specs: List<CtrfSpecConfig> = listOf(spec)) =
        CtrfReportBuilder.generateReport(records.toList(), specs) { CoverageStatus.COVERED }

    @Test
    fun `builds a report with counts, environment and one execution detail`() {
        val report = report(passed, failed)

        val summary = report.results.summary
        assertEquals(listOf(2, 1, 1, 0), listOf(summary.tests, summary.passed, summary.failed, summary.skipped))
        assertEquals(2, summary.suites)
        assertEquals("shop", report.results.environment?.repoName)
        assertEquals("main", report.results.environment?.branchName)
        assertEquals(listOf("specs/pets.yaml"), summary.specExecutionDetails.specs.map { it.specification })
    }

    @Test
    fun `groups the operations of the spec's protocol with the tests that ran them`() {
        val operations = report(passed, failed).results.summary.specExecutionDetails.specs.single().operations

        val testIds = operations.filterIsInstance<OpenAPICtrfOperation>().associate { it.method to it.testIds }
        assertEquals(mapOf("GET" to setOf(passed.id, failed.id), "POST" to setOf(failed.id)), testIds)
        assertTrue(operations.none { it is GraphQLCtrfOperation })
    }

    @Test
    fun `counts each state, leaves out the environment and suites when there is nothing to take them from`() {
        val states = listOf(TestResult.Error, TestResult.NotCovered, TestResult.NotImplemented, TestResult.MissingInSpec)
        val summary = report(*states.map { CtrfTestResultRecord(name = it.name, result = it) }.toTypedArray()).results.summary
        assertEquals(listOf(4, 0, 1, 1, 1, 1), listOf(summary.tests, summary.passed, summary.failed, summary.skipped, summary.pending, summary.other))
        assertNull(summary.suites)
        assertNull(report().results.environment)
        assertTrue(summary.specExecutionDetails.specs.single().operations.isEmpty())
    }

    @Test
    fun `matches a suite to its spec by path suffix`() {
        assertTrue(File("/work/specs/pets.yaml").matchesSpecPath(File("specs/pets.yaml")))
        assertTrue(File("specs/./pets.yaml").matchesSpecPath(File("pets.yaml")))
        assertFalse(File("/work/specs/pets.yaml").matchesSpecPath(File("other/pets.yaml")))
        assertFalse(File("/a/pets.yaml").matchesSpecPath(File("/b/pets.yaml")))
        assertEquals(1, report(passed, specs = listOf(spec, spec)).results.summary.specExecutionDetails.specs.size)
    }

    @Test
    fun `gives each coverage report operation only its own tests`() {
        val other = CtrfTestResultRecord(name = "other", result = TestResult.Success)
        val specification = CoverageReportSpecification(
            spec,
            listOf(
                CoverageReportOperation(getPets, listOf(passed), CoverageStatus.COVERED),
                CoverageReportOperation(postPets, emptyList(), CoverageStatus.NOT_COVERED),
            ),
            CoverageMetrics(50),
        )

        val detail = specification.toExecutionDetail(listOf(passed, other).map { TestResults.TestEntry(it) })

        val operations = detail.operations.map { it as OpenAPICtrfOperation }
        assertEquals(listOf(setOf(passed.id), emptySet()), operations.map { it.testIds })
        assertEquals(listOf(CoverageStatus.COVERED, CoverageStatus.NOT_COVERED), operations.map { it.coverageStatus })
        assertEquals(50, detail.coverageMetrics?.coverage)
    }

    @Test
    fun `writes the HTML report with the report inlined`() {
        val dir = Files.createTempDirectory("html-report").toFile()
        val report = report(passed)

        HtmlReporter().generateReport(report, dir, mapOf("suite" to "pets"))

        val html = File(dir, "html/index.html").readText()
        assertTrue(report.resultId in html)
        assertTrue("get pets" in html)
        assertTrue("data:image/x-icon;base64," in html)
        assertTrue("window.ctrfReport" in html && "JSON.stringify" in html)
    }

    @Test
    fun `writes no CTRF JSON report without a licence`() {
        InsightsServer.url
        val dir = Files.createTempDirectory("ctrf-report").toFile()

        assertNull(CTRFReporter().generateReport(report(passed), dir))
        assertFalse(File(dir, "ctrf/ctrf-report.json").exists())
    }

    @Test
    fun `reads fixture results by their kind and writes compatibility under its JSON names`() {
        val mapper = jacksonObjectMapper()
        val fixtures: List<FixtureExecutionResult> = listOf(
            HttpFixtureExecutionResult("1", "HTTP"),
            MockFixtureExecutionResult("2", "MOCK", "boom", mapOf("ex" to "ok")),
        )

        val json = mapper.writerFor(mapper.typeFactory.constructCollectionType(List::class.java, FixtureExecutionResult::class.java))
            .writeValueAsString(fixtures)
        assertFalse("errorMessage\":null" in json)
        assertEquals(fixtures, mapper.readValue<List<FixtureExecutionResult>>(json))
        assertEquals(
            """{"changeStatus":"CHANGED","result":"Incompatible"}""",
            mapper.writeValueAsString(CtrfOperationCompatibility(ChangeStatus.CHANGED, BackwardCompatibilityResult.Incompatible)),
        )
    }
}
