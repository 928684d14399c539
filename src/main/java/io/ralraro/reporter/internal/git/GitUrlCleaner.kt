package io.ralraro.reporter.internal.git

import java.net.URI

/**
 * Turns a git remote URL into the plain https address of the repository: credentials, port and
 * the .git suffix go, ssh and scp-like forms (git@host:org/repo.git) become https.
 */
object GitUrlCleaner {
    private val scpLike = Regex("^(?:[^@/]+@)?([^:/]+):(.+)$")

    fun clean(gitUrl: String): String {
        val url = gitUrl.trim()
        val (host, path) = if ("://" in url) {
            val uri = URI(url)
            (uri.host ?: return url) to uri.path.orEmpty()
        } else {
            val match = scpLike.matchEntire(url) ?: return url
            match.groupValues[1] to match.groupValues[2]
        }
        return "https://$host/${path.trim('/').removeSuffix(".git")}"
    }
}
