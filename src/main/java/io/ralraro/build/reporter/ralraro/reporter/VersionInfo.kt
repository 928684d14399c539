/*
 * Holds fixed build metadata as constants, and a version label.
 */
package io.ralraro.build.reporter.ralraro.reporter

object VersionInfo {
    val version: String = "0.2.25"
    val gitCommit: String = "71699347381a9e881e117f188a7a684d2380cd90"
    val gitShortCommit: String = "71699347"
    val group: String = "io.ralraro.build-reporter"
    val name: String = "ralraro-reporter"

    /**
     * Returns a literal that does not read version, so the two must be edited together.
     */
    fun describe(): String {
        return "v0.2.25"
    }
}
