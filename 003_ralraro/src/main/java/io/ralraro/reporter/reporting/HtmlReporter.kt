/*
 * Renders a CTRF report as one self-contained HTML page by filling a Thymeleaf template with the
 * report, a title, an inlined favicon and an inlined script, then writing it to html/index.html.
 */
package io.ralraro.reporter.reporting

import io.ralraro.reporter.ctrf.model.CtrfReport
import org.apache.commons.codec.binary.Base64
import org.thymeleaf.context.Context
import java.io.File
import kotlin.text.Charsets

class HtmlReporter: ReportProvider {
    override fun generateReport(report: CtrfReport, reportDir: File) {
        val htmlReportDir: File = File(reportDir, "html")
        // mkdirs creates missing parent directories and does nothing if the directory already
        // exists.
        htmlReportDir.mkdirs()
        val htmlReportPath = htmlReportDir.toString() + "/index.html"
        println("Generating HTML report in $htmlReportPath")
        val templateEngine = createTemplateEngine()
        val context = Context().apply {
            setVariable("report", report)
            setVariable("pageTitle", "Ralraro CTRF Report")

            // The favicon is embedded as Base64 so the page needs no separate file, and a missing
            // resource makes the !! throw.
            val faviconDataBase64 = Base64.Builder().get().encodeToString(this::class.java.getResource("/templates/ctrf-report/favicon.ico")!!.readBytes())
            setVariable("faviconData", faviconDataBase64)

            val scriptContent = this::class.java.getResource("/templates/ctrf-report/index-0.0.6.min.js")!!.readBytes().toString(Charsets.UTF_8)
            setVariable("scriptContent", scriptContent)
        }
        val result: String = templateEngine.process("ctrf-report/index.html", context)!!

        val resultFile = File(htmlReportPath)
        // writeText replaces any earlier report and writes UTF-8.
        resultFile.writeText(result)
    }
}
