/*
 * Entry point that sets picocli's usage width to follow the terminal, calls JULForwarder.forward,
 * then runs SendReportCommand with the given arguments.
 */
package io.ralraro.reporter.commands

import io.ralraro.build.reporter.JULForwarder
import picocli.CommandLine

fun main(args: Array<String>) {
    configureUsageWidth()
    installJulForwarder()

    // Both setup calls run first, so they are in place before picocli handles the arguments.
    CommandLine(SendReportCommand()).execute(*args)
}

private fun configureUsageWidth() {
    System.setProperty("picocli.usage.width", "auto")
}

private fun installJulForwarder() {
    JULForwarder.forward()
}
