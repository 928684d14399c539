package io.ralraro.reporter.internal.dto

import io.ralraro.reporter.internal.d.e as RepoDetails
import java.time.Instant

/**
 * The build report that send-report posts to the insights server.
 */
internal data class BuildReport(
    val branchName: String,
    val reportName: String,
    val repoId: String,
    val repoUrl: String,
    val repoDetails: RepoDetails?,
    val createdAt: Instant = Instant.now(),
)
