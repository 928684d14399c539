/*
 * Renders a CTRF report to html/index.html under the given directory with Thymeleaf, filling the
 * template's context with the report, the configuration map, a fixed page title, the favicon as
 * Base64 text and the bundled script as UTF-8 text. Unlike CTRFReporter, no license check guards
 * this.
 */
package io.ralraro.reporter.reporting

import io.ralraro.reporter.ctrf.model.CtrfReport
import org.apache.commons.codec.binary.Base64
import org.thymeleaf.context.Context
import java.io.File

class HtmlReporter {
    fun generateReport(report: CtrfReport, reportDir: File, ralraroConfig: Map<String, Any>) {
        val htmlReportDir = File(reportDir, "html")
        htmlReportDir.mkdirs()

        val reportPath = "$htmlReportDir/index.html"
        println("Generating HTML report in $reportPath")

        val templateEngine = createTemplateEngine()
        val context = Context().apply {
            setVariable("report", report)
            setVariable("ralraroConfig", ralraroConfig)
            setVariable("pageTitle", "Ralraro CTRF Report")
            setVariable(
                "faviconData",
                Base64.Builder().get().encodeToString(
                    javaClass.getResource("/templates/ctrf-report/favicon.ico")!!.readBytes()
                )
            )
            // Same for the script resource; its bytes are embedded as a string variable.
            setVariable(
                "scriptContent",
                javaClass.getResource("/templates/ctrf-report/index.umd.min.js")!!.readBytes().toString(Charsets.UTF_8)
            )
        }

        // The resolver's prefix and suffix turn this name into /templates/ctrf-report/index.html
        // on the classpath.
        val htmlContent = templateEngine.process("ctrf-report/index.html", context)
        File(reportPath).writeText(htmlContent)
    }
}
