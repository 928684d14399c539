/*
 * Holds build metadata for this library; describe() returns the version prefixed with "v".
 */
package io.ralraro.license.core

object VersionInfo {
    val version = "1.0.12"
    val gitCommit = "cbed31ea5ff177ac8a88d68e19f53d0533501a4a"
    val gitShortCommit = "cbed31ea"
    val group = "io.ralraro.license"
    val name = "core"

    fun describe(): String {
        return "v$version"
    }
}
