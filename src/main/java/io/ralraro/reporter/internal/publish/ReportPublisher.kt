/*
 * Serializes a BuildReport to JSON and POSTs it to the api/build-report endpoint under a base URL,
 * throwing unless the server answers 200. postReport builds the client, request and headers in one
 * pass. The shared Jackson mapper writes java.time values as ISO strings, not numeric timestamps.
 * An https URL with trustAllCertificates set gets the client from createTrustAllClient instead of
 * the default one.
 */
package io.ralraro.reporter.internal.publish

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule
import io.ralraro.build.reporter.VersionInfo
import io.ralraro.reporter.internal.dto.BuildReport
import java.net.URL
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.security.SecureRandom
import java.util.UUID
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

internal object ReportPublisher {
    private val objectMapper: ObjectMapper =
        ObjectMapper()
            .registerModule(JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)

    fun postReport(url: URL, report: BuildReport, buildToken: UUID?, trustAllCertificates: Boolean = false) {
        val body = objectMapper.writeValueAsString(report)
        // The full JSON body goes to standard output before any network call.
        println("Posting report to $url:")
        println(body)

        val client =
            if (trustAllCertificates && url.protocol == "https") {
                createTrustAllClient()
            } else {
                HttpClient.newHttpClient()
            }

        val request =
            HttpRequest
                .newBuilder()
                .uri(url.toURI().let { if (it.path.isNullOrEmpty()) it.resolve("/") else it }.resolve("api/build-report"))
                .header("Content-Type", "application/json")
                .header("User-Agent", userAgent())
                .POST(HttpRequest.BodyPublishers.ofString(body))
                .apply {
                    // The Authorization header is added only when a token is given.
                    if (buildToken != null) {
                        header("Authorization", "License $buildToken")
                    }
                }.build()

        val response = client.send(request, HttpResponse.BodyHandlers.ofString())

        // Any other status, including 201 or 204, makes error throw IllegalStateException with the
        // code and response body.
        if (response.statusCode() != 200) {
            error("Failed to post build report to Ralraro Insights: ${response.statusCode()} ${response.body()}")
        }
    }

    private fun userAgent(): String {
        val jdkVersion = System.getProperty("java.version")
        return "${VersionInfo.group}:${VersionInfo.name}:${VersionInfo.version} running on java $jdkVersion"
    }

    // Builds a client that accepts any server certificate and skips hostname verification.
    private fun createTrustAllClient(): HttpClient {
        val trustAll: TrustManager = TrustAllManager()
        val sslContext = SSLContext.getInstance("TLS")
        // Passing null key managers means no client certificate is offered.
        sslContext.init(null, arrayOf(trustAll), SecureRandom())

        return HttpClient
            .newBuilder()
            .sslContext(sslContext)
            .sslParameters(sslContext.defaultSSLParameters.apply { endpointIdentificationAlgorithm = null })
            .build()
    }
}
