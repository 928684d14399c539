/*
 * Defines a picocli subcommand that collects connection flags and four required report
 * identifiers, then passes them all to InsightsReportSender in a single call when run. Picocli
 * populates the annotated fields from the command line before run is invoked, and required options
 * make parsing fail when absent, so the lateinit fields are set by the time run reads them.
 * Version output comes from VersionProvider and the help and version flags from the standard
 * mixin.
 */
package io.ralraro.reporter.commands

import io.ralraro.reporter.internal.InsightsReportSender
import java.net.URL
import picocli.CommandLine.Command
import picocli.CommandLine.Option

@Command(
    name = "send-report",
    versionProvider = VersionProvider::class,
    mixinStandardHelpOptions = true,
    description = ["Send Ralraro build report to insights server"],
)
class SendReportCommand : Runnable {
    @Option(names = ["-n", "--no-verify"], description = ["Skip SSL certificate verification"])
    private var noVerify = false

    @Option(names = ["-v", "--verbose"], description = ["Enable verbose output"])
    private var verbose = false

    /**
     * When the flag is absent, picocli applies the annotation's defaultValue; the initializer uses
     * the same URL so the field is valid even without picocli parsing.
     */
    @Option(names = ["--insights-server-url"], description = ["URL of the Ralraro Insights Server"], defaultValue = "https://insights.ralraro.io")
    private var insightsServerUrl: URL = URL("https://insights.ralraro.io")

    @Option(names = ["--branch-name"], description = ["Name of the branch for the build report. If not provided, will attempt to use environment variables (GIT_BRANCH, BRANCH_NAME, CI_COMMIT_REF_NAME, etc.)."], required = true)
    private lateinit var branchName: String

    @Option(names = ["--report-name"], description = ["Name of the build report"], required = true)
    private lateinit var reportName: String

    @Option(names = ["--repo-id"], description = ["Repository ID for the build report"], required = true)
    private lateinit var repoId: String

    @Option(names = ["--repo-url"], description = ["Repository URL for the build report"], required = true)
    private lateinit var repoUrl: String

    override fun run() {
        InsightsReportSender.send(insightsServerUrl, noVerify, verbose, branchName, reportName, repoId, repoUrl)
    }
}
