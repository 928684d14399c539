package io.ralraro.reporter.internal.d

import java.util.concurrent.TimeUnit

/**
 * Details of the git repository in the working directory, read from git on construction.
 * Construction fails when there is no repository or git cannot be run.
 */
internal class e {
    val commit: String = git("rev-parse", "HEAD")
    val branch: String = git("rev-parse", "--abbrev-ref", "HEAD")
    val remoteUrl: String? = runCatching { git("config", "--get", "remote.origin.url") }.getOrNull()

    private fun git(vararg args: String): String {
        val process = ProcessBuilder("git", *args).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText().trim()
        check(process.waitFor(10, TimeUnit.SECONDS) && process.exitValue() == 0) { "git ${args.joinToString(" ")} failed: $output" }
        return output
    }
}
