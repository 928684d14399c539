package io.ralraro.reporter

import io.ralraro.reporter.commands.SendReportCommand
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import picocli.CommandLine
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

class SendReportCommandTest {
    private fun sendReport(vararg args: String) = CommandLine(SendReportCommand()).execute(*args)

    private val reportArgs = arrayOf(
        "--branch-name", "main", "--report-name", "nightly", "--repo-id", "42",
        "--repo-url", "git@github.com:acme/shop.git",
    )

    @Test
    fun `posts the build report to the insights server`() {
        assertEquals(0, sendReport("--insights-server-url", InsightsServer.url, *reportArgs))
        assertTrue(
            InsightsServer.receivedWithin(
                """"branchName":"main","reportName":"nightly","repoId":"42","repoUrl":"https://github.com/acme/shop""""
            )
        )
    }

    @Test
    fun `fails when the server does not answer 200`() {
        assertNotEquals(0, sendReport("--insights-server-url", "${InsightsServer.url}missing/", *reportArgs))
    }

    @Test
    fun `refuses a missing required option`() {
        assertEquals(CommandLine.ExitCode.USAGE, sendReport("--branch-name", "main"))
    }

    @Test
    fun `with --no-verify posts to a server whose certificate names another host`() {
        val keyStore = File.createTempFile("server", ".p12").apply { delete(); deleteOnExit() }
        ProcessBuilder(
            File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keystore", keyStore.path,
            "-storepass", "secret", "-alias", "server", "-keyalg", "RSA", "-dname", "CN=other.example",
        ).inheritIO().start().waitFor()
        val keys = KeyManagerFactory.getInstance("PKIX").apply {
            init(KeyStore.getInstance(keyStore, "secret".toCharArray()), "secret".toCharArray())
        }
        val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
            createContext("/") { it.sendResponseHeaders(200, -1); it.close() }
            start()
        }
        try {
            val url = "https://127.0.0.1:${server.address.port}/"
            assertEquals(0, sendReport("-n", "--insights-server-url", url, *reportArgs))
            assertNotEquals(0, sendReport("--insights-server-url", url, *reportArgs))
        } finally {
            server.stop(0)
        }
    }
}
