/*
 * Holds fixed build metadata for the dto module: version, commit hashes, group, module name and a
 * version label.
 */
package io.ralraro.build.reporter.dto

object VersionInfo {
val version: String = "0.2.14"
val gitCommit: String = "d27ca9940f97049d564d9b49b9e917998bb2d12a"
val gitShortCommit: String = "d27ca994"
val group: String = "io.ralraro.build-reporter"
val name: String = "dto"
fun describe(): String = "v0.2.14"
}
