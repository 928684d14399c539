package io.ralraro.reporter

import io.ralraro.reporter.commands.SendReportCommand
import picocli.CommandLine
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

class SendReportCommandTest {
    private fun sendReport(vararg args: String) = CommandLine(SendReportCommand()).execute(*args)

    private val reportArgs = arrayOf(
        "--branch-name", "main", "--report-name", "nightly", "--repo-id", "42",
        "--repo-url", "git@github.com:acme/shop.git",
    )

    @Test
    fun `posts the build report to the insights server`() {
        assertEquals(0, sendReport("--insights-server-url", InsightsServer.url, *reportArgs))
        assertTrue(
            InsightsServer.receivedWithin(
                """"branchName":"main","reportName":"nightly","repoId":"42","repoUrl":"https://github.com/acme/shop""""
            )
        )
    }

    @Test
    fun `fails when the server does not answer 200`() {
        assertNotEquals(0, sendReport("--insights-server-url", "${InsightsServer.url}missing/", *reportArgs))
    }

    @Test
    fun `refuses a missing required option`() {
        assertEquals(CommandLine.ExitCode.USAGE, sendReport("--branch-name", "main"))
    }
}
