/*
 * Writes a CTRF report as JSON to ctrf/ctrf-report.json under the given directory, only under a
 * valid trial or enterprise license. generateReport returns null without a license, and also when
 * writing throws, since ifTrialOrEnterpriseLicense catches the exception.
 */
package io.ralraro.reporter.reporting

import io.ralraro.reporter.api.client.OBJECT_MAPPER
import io.ralraro.reporter.ctrf.model.CtrfReport
import java.io.File

class CTRFReporter {
    fun generateReport(report: CtrfReport, reportDir: File): File? =
        ifTrialOrEnterpriseLicense { writeJsonReport(reportDir, report) }

    private fun writeJsonReport(reportDir: File, report: CtrfReport): File {
        // The mkdirs result is ignored; a missing directory surfaces as a writeText failure.
        val ctrfReportDir = File(reportDir, "ctrf").also(File::mkdirs)
        val reportPath = "${ctrfReportDir}/ctrf-report.json"

        println("Generating CTRF report in $reportPath")
        val jsonString = OBJECT_MAPPER.writeValueAsString(report)
        return File(reportPath).also { it.writeText(jsonString) }
    }
}
