/*
 * Holds fixed build metadata for the license core module as constant strings, with getter names
 * pinned for Java callers.
 */
package io.ralraro.license.core

object VersionInfo {
    @get:JvmName("getVersion")
    val version: String = "0.8.4"
    @get:JvmName("getGitCommit")
    val gitCommit: String = "31205151f10536e17b6a37e5928c11bd15023bc2"
    @get:JvmName("getGitShortCommit")
    val gitShortCommit: String = "31205151"
    @get:JvmName("getGroup")
    val group: String = "io.ralraro.license"
    @get:JvmName("getName")
    val name: String = "core"

    /**
     * Hard-coded separately from version, so the two must be kept in step.
     */
    fun describe(): String = "v0.8.4"
}
