/*
 * Gives picocli's version output one line: the name, the described version and the short git
 * commit.
 */
package io.ralraro.reporter.commands

import io.ralraro.build.reporter.VersionInfo
import picocli.CommandLine

class VersionProvider : CommandLine.IVersionProvider {
    override fun getVersion(): Array<String> =
        arrayOf("${VersionInfo.name} ${VersionInfo.describe()} (${VersionInfo.gitShortCommit})")
}
