/*
 * Fixed build metadata for the api-client artifact, exposed as constants, and a combined version
 * label.
 */
package io.ralraro.build.reporter.api.client

object VersionInfo
{
	val version: String = "0.3.64"
	val gitCommit: String = "40dc11b3ace2ce6c292d9e228f3b889d53600898"
	val gitShortCommit: String = "40dc11b3"
	val group: String = "io.ralraro.build-reporter"
	val name: String = "api-client"
	// This is a literal rather than being built from version and gitShortCommit, so it must be
	// edited whenever they change.
	fun describe(): String = "v0.3.64(40dc11b3)"
}
