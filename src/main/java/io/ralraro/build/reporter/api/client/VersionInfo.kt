/*
 * Fixed build metadata for the api-client artifact, exposed as constants with explicit Java getter
 * names and a combined version label.
 */
package io.ralraro.build.reporter.api.client

object VersionInfo
{
	@get:JvmName("getVersion") val version: String = "0.3.64"
	@get:JvmName("getGitCommit") val gitCommit: String = "40dc11b3ace2ce6c292d9e228f3b889d53600898"
	@get:JvmName("getGitShortCommit") val gitShortCommit: String = "40dc11b3"
	@get:JvmName("getGroup") val group: String = "io.ralraro.build-reporter"
	@get:JvmName("getName") val name: String = "api-client"
	// This is a literal rather than being built from version and gitShortCommit, so it must be
	// edited whenever they change.
	fun describe(): String = "v0.3.64(40dc11b3)"
}
