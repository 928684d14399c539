/*
 * Builds a build report from the branch, report name, repository id and URL, plus the repository
 * details. It prints a summary when verbose is set, then posts the report to the insights server.
 */
package io.ralraro.reporter.internal

import io.ralraro.reporter.internal.dto.BuildReport
import io.ralraro.reporter.internal.dto.safeRepoDetails
import io.ralraro.reporter.internal.publish.ReportPublisher
import io.ralraro.reporter.utils.cleanUpGitRepoUrl
import java.net.URL

internal object InsightsReportSender {
    fun send(
        insightsServerUrl: URL,
        noVerify: Boolean,
        verbose: Boolean,
        branchName: String,
        reportName: String,
        repoId: String,
        repoUrl: String,
    ) {
        // The repository URL passes through cleanUpGitRepoUrl first, and the verbose line prints
        // this cleaned form.
        val report = BuildReport(branchName, reportName, repoId, cleanUpGitRepoUrl(repoUrl), safeRepoDetails)
        if (verbose) {
            println("Build report $reportName for branch $branchName of repository $repoId (${report.repoUrl})")
            // Repository details may be missing; the report is still sent without them.
            println(if (report.repoDetails == null) "No git repository details found" else "With details of the git repository here")
            if (noVerify) println("Server certificates are not verified")
        }
        ReportPublisher.postReport(insightsServerUrl, report, null, trustAllCertificates = noVerify)
    }
}
