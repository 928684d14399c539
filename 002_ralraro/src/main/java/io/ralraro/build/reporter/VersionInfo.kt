/*
 * Holds fixed build identity constants and formats the version for display.
 */
package io.ralraro.build.reporter

object VersionInfo {
    val version: String = "0.1.2"
    val gitCommit: String = "abd900d6c1db19bf1544a4235d4ae03e32f22327"
    val gitShortCommit: String = "abd900d6"
    val group: String = "io.ralraro.build-reporter"
    val name: String = "ralraro-reporter"

    /**
     * Prefixes the version with "v", so version 0.1.2 yields "v0.1.2".
     */
    fun describe(): String = "v$version"
}
