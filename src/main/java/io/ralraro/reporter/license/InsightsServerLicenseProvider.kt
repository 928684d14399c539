/*
 * Fetches, verifies and decodes a licence in one loadLicense call. An HTTP GET returns a signed
 * envelope, the signature is checked over the decoded term bytes, and only then are those bytes
 * parsed into terms and turned into a LicenseV3. Every failure, from the network to bad base64 or
 * bad JSON, is caught and logged at debug level.
 */
package io.ralraro.reporter.license

import io.ralraro.license.core.LicenseType
import io.ralraro.license.core.LicenseV1
import io.ralraro.license.core.LicenseV3
import io.ralraro.license.core.providers.AbstractLicenseProvider
import io.ralraro.license.core.providers.LicenseLoaderContext
import io.ralraro.license.core.storage.json.JsonMapper
import org.joda.time.DateTime
import org.joda.time.Duration
import org.slf4j.LoggerFactory
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.security.PublicKey
import java.security.Signature
import java.util.Base64

/**
 * Asks the insights server at the context's URL for the licence. The server answers with the
 * licence terms as base64 JSON and their SHA256withRSA signature; a licence is handed out only when
 * the signature checks against the given public key. Any other answer or error gives no licence.
 */
class InsightsServerLicenseProvider : AbstractLicenseProvider() {
    private val logger = LoggerFactory.getLogger(this::class.java)

    override val priority: Int = 0
    override val describe: String = "licence from the insights server"

    private data class SignedLicense(val license: String, val signature: String)

    private data class LicenseTerms(
        val licensee: String,
        val licenseType: LicenseType,
        val startDate: DateTime,
        val durationMillis: Long,
        val rateLimit: Int,
    )

    override fun loadLicense(publicKey: PublicKey, context: LicenseLoaderContext): LicenseV1? {
        return try {
            // Resolution follows URI rules: a base ending in /base/ gives /base/api/license, while
            // a base ending in /base replaces that last segment and gives /api/license.
            val uri = context.licenseServerUrl.toURI().resolve("api/license")
            val response = HttpClient.newHttpClient()
                .send(HttpRequest.newBuilder(uri).GET().build(), HttpResponse.BodyHandlers.ofString())
            // Any status other than 200, including redirects, gives no licence.
            if (response.statusCode() != 200) {
                logger.debug("Licence request to {} answered {}", uri, response.statusCode())
                return null
            }
            val signed = JsonMapper.mapper().readValue(response.body(), SignedLicense::class.java)
            val terms = Base64.getDecoder().decode(signed.license)
            val verifier = Signature.getInstance("SHA256withRSA").apply {
                initVerify(publicKey)
                update(terms)
            }
            // The signature is checked before the terms are parsed, so bytes that fail the check
            // are never read as terms; a mismatch returns null without logging.
            if (!verifier.verify(Base64.getDecoder().decode(signed.signature))) return null
            val license = JsonMapper.mapper().readValue(terms, LicenseTerms::class.java)
            // The result is a LicenseV3, so its uses are tracked against the rate limit.
            LicenseV3(license.licensee, license.startDate, Duration(license.durationMillis), license.licenseType, license.rateLimit)
        } catch (e: Exception) {
            logger.debug("Unable to get a licence from the insights server: {}", e.message)
            null
        }
    }
}
