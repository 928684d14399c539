package io.ralraro.reporter

import java.io.BufferedReader
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Runs stubs/InsightsServerStub.java in its own process, on a free loopback port, for the tests.
 */
object InsightsServer {
    private val process: Process = ProcessBuilder(
        File(System.getProperty("java.home"), "bin/java").path, "stubs/InsightsServerStub.java", "0",
    ).redirectErrorStream(true).start()
    private val output: BufferedReader = process.inputStream.bufferedReader()
    private val received = StringBuffer()

    val url: String

    init {
        val port = output.readLine().substringAfter("Listening on port ").trim()
        url = "http://127.0.0.1:$port/"
        Thread { output.lineSequence().forEach { received.appendLine(it) } }.apply { isDaemon = true }.start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        System.setProperty("config.override.insightsServerUrl", url)
    }

    fun receivedWithin(text: String, seconds: Long = 5): Boolean {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (System.nanoTime() < deadline) {
            if (text in received) return true
            Thread.sleep(50)
        }
        return false
    }
}
