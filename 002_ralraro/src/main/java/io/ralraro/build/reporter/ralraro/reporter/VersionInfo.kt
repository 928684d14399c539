/*
 * Exposes fixed build metadata as constant strings, and describe() gives a short version label.
 */
package io.ralraro.build.reporter.ralraro.reporter

object VersionInfo {
    val version: String = "0.1.9"
    val gitCommit: String = "b2c8cd7d37ccf274e2be6f9d41ccd3430b5d8da3"
    val gitShortCommit: String = "b2c8cd7d"
    val group: String = "io.ralraro.build-reporter"
    val name: String = "ralraro-reporter"

    fun describe(): String {
        // This is a literal rather than built from version, so editing version alone leaves it
        // unchanged.
        return "v0.1.9"
    }
}
