/*
 * Holds fixed build metadata as constants, exposed to Java callers through getters whose names are
 * pinned explicitly.
 */
package io.ralraro.build.reporter.ralraro.reporter

object VersionInfo {
    @get:JvmName("getVersion")
    val version: String = "0.2.25"
    @get:JvmName("getGitCommit")
    val gitCommit: String = "71699347381a9e881e117f188a7a684d2380cd90"
    @get:JvmName("getGitShortCommit")
    val gitShortCommit: String = "71699347"
    @get:JvmName("getGroup")
    val group: String = "io.ralraro.build-reporter"
    @get:JvmName("getName")
    val name: String = "ralraro-reporter"

    /**
     * Returns a literal that does not read version, so the two must be edited together.
     */
    fun describe(): String {
        return "v0.2.25"
    }
}
