/*
 * Holds the reporter's build identity as constant values in a singleton, plus a helper that
 * formats the version for display.
 */
package io.ralraro.build.reporter

/**
 * Build identity of the reporter: version, Git commit and Maven coordinates.
 */
object VersionInfo {
    val version: String = "0.1.7"
    val gitCommit: String = "2af5b8e80b6e3ed55e40d5f09aa7e12a0bbc1b57"
    /**
     * Matches the first eight characters of gitCommit, so change both literals together.
     */
    val gitShortCommit: String = "2af5b8e8"
    val group: String = "io.ralraro.build-reporter"
    val name: String = "ralraro-reporter"

    /** Version string prefixed with "v". */
    fun describe(): String = "v$version"
}
