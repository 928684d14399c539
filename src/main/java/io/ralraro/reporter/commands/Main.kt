/*
 * Entry point that sets picocli's usage width to follow the terminal, calls JULForwarder.forward,
 * then runs SendReportCommand with the given arguments and exits with its exit code.
 */
@file:JvmName("SendReportCommandKt")

package io.ralraro.reporter.commands

import io.ralraro.build.reporter.JULForwarder
import picocli.CommandLine
import kotlin.system.exitProcess

fun main(args: Array<String>) {
    configureUsageWidth()
    installJulForwarder()

    // Both setup calls run first, so they are in place before picocli handles the arguments.
    exitProcess(CommandLine(SendReportCommand()).execute(*args))
}

private fun configureUsageWidth() {
    System.setProperty("picocli.usage.width", "auto")
}

private fun installJulForwarder() {
    JULForwarder.forward()
}
