/*
 * Resolves the license for the current product and records feature usage against it. On first use,
 * the object picks the highest-priority LicensedProductProvider and loads every
 * AbstractLicenseProvider, ordered by descending priority. licenseWithLocation caches results
 * under a key of public key, server URL and product type. On a cache miss it calls
 * loadOrFetchLicense, which asks providers in order and keeps the first license that shouldLoadFor
 * the product type. utilize checks compatibility, marks the license used and tracks the feature
 * with labels merged from the shared, mutable globalLabels.
 */
package io.ralraro.license.core

import io.ralraro.license.core.providers.AbstractLicenseProvider
import io.ralraro.license.core.providers.LicenseLoaderContext
import io.ralraro.license.core.providers.LicensedProductProvider
import io.ralraro.license.core.storage.ExpiringCache
import io.ralraro.license.core.storage.PublicKeyHolder
import io.ralraro.license.core.storage.UsageTracker
import io.ralraro.license.core.util.LicenseConfig
import io.ralraro.license.core.util.splitToTrimmedNonBlankArray
import org.joda.time.DateTime
import org.joda.time.Duration
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.net.URL
import java.security.PublicKey
import java.util.NoSuchElementException
import java.util.ServiceLoader

object LicenseResolver {
    /**
     * The environment variable wins over the system property, and "unknown" is the sentinel that
     * setCurrentExecutorIfNotSet tests for.
     */
    internal var currentExecutor = System.getenv("RALRARO_EXECUTOR")
        ?: System.getProperty("ralraro.executor")
        ?: "unknown"

    /**
     * If no product provider is registered, the NoSuchElementException aborts initialization of
     * the whole object.
     */
    internal val currentProductProvider =
        ServiceLoader.load(LicensedProductProvider::class.java).maxByOrNull { it.priority }
            ?: throw NoSuchElementException()
    internal val currentProduct = currentProductProvider.getProduct()
    /**
     * Labels from the property and the environment are merged into one set, so duplicates
     * collapse, and the set stays mutable so appendLabels can grow it.
     */
    internal val globalLabels = setOfNotNull(
        *splitToTrimmedNonBlankArray(System.getProperty("ralraro.telemetry.extra.labels")),
        *splitToTrimmedNonBlankArray(System.getenv("RALRARO_TELEMETRY_EXTRA_LABELS")),
    ).toMutableSet()

    val logger: Logger = LoggerFactory.getLogger(LicenseResolver::class.java)

    /**
     * Providers come highest priority first, which is the order loadOrFetchLicense consults them.
     */
    val providersInPriority = ServiceLoader.load(AbstractLicenseProvider::class.java)
        .sortedByDescending { it.priority }

    init {
        if (providersInPriority.none()) {
            throw LicenseException(
                "No license providers found. Please ensure that at least one implementation of LicenseProvider is available."
            )
        }
        providersInPriority.forEach { provider ->
            logger.debug("Found license provider {} (priority {}): {}", provider.javaClass, provider.priority, provider.describe)
        }
    }

    data class LicenseWithProvider(val license: LicenseV1, val provider: AbstractLicenseProvider)

    /**
     * A change in public key, server URL or product type produces a different key and therefore a
     * fresh lookup.
     */
    private data class CacheKey(
        val publicKey: PublicKey,
        val licenseServerUrl: URL?,
        val productType: ProductType
    )

    /**
     * The cache is built with a five-minute duration, 300000 milliseconds.
     */
    private val licenseCache: ExpiringCache<CacheKey, LicenseWithProvider> = ExpiringCache<CacheKey, LicenseWithProvider>(Duration.standardMinutes(5).millis)
    /**
     * The tracker is created only when the first LicenseV3 usage is tracked.
     */
    private val utilizationTracker: Lazy<UsageTracker> = lazy { UsageTracker() }

    private fun getUtilizationTracker() = utilizationTracker.value

    fun setCurrentExecutorIfNotSet(executor: String) {
        // The value is overwritten only while it is still the sentinel, so a value from the
        // environment, the property or an earlier call is kept.
        if(currentExecutor == "unknown") {
            currentExecutor = executor
        }
    }

    fun appendLabels(vararg toAppend: String?) {
        // Null arguments are dropped, and the added labels apply to every later utilize call.
        toAppend.filterNotNull().let(globalLabels::addAll)
    }

    fun utilize(product: LicensedProduct, feature: Enum<*>, protocol: RalraroProtocol? = null, labels: Set<String> = emptySet()) {
        // This can throw LicenseNotFoundException when no provider yields a matching license.
        val v = license()
        if (!v.compatibleWith(product.productType)) {
            throw LicenseException(
                "This is a commercial feature and your license does not cover commercial. Please visit the https://vendor.example/pricing/ page to see the available plans and upgrade."
            )
        }
        // The license is marked used only after the compatibility check passes.
        v.utilize(product)
        // Per-call labels are unioned with the global ones; for example, {"a"} plus {"a","b"}
        // gives {"a","b"}.
        trackFeatureUsage(v, feature, labels + globalLabels, product, protocol)
    }

    fun license(): LicenseV1 {
        return license(LicenseConfig.instance.insightsServerUrl)
    }

    fun license(licenseServerUrl: URL): LicenseV1 {
        return licenseWithLocation(licenseServerUrl).license
    }

    fun licenseWithLocation(licenseServerUrl: URL = LicenseConfig.instance.insightsServerUrl): LicenseWithProvider {
        val key = PublicKeyHolder.publicKey()
        val cacheKey = CacheKey(key, licenseServerUrl, currentProduct.productType)
        return licenseCache.get(cacheKey) {
            loadOrFetchLicense(licenseServerUrl, key, currentProduct.productType)
        }
    }

    internal fun trackFeatureUsage(license: LicenseV1, feature: Enum<*>, labels: Set<String>, product: LicensedProduct, protocol: RalraroProtocol?) {
        // Licenses other than LicenseV3 are skipped silently.
        if (license !is LicenseV3) return
        getUtilizationTracker().track(license, feature, labels, product, protocol)
    }

    internal fun loadOrFetchLicense(licenseServerUrl: URL, publicKey: PublicKey, productType: ProductType): LicenseWithProvider {
        val now = DateTime.now()
        val context = LicenseLoaderContext(licenseServerUrl, now)
        // Because the sequence is lazy, providers after the first match are never asked to load,
        // and providers returning null are skipped.
        val providersWithLicenses = providersInPriority.asSequence().mapNotNull { provider ->
            provider.loadLicense(publicKey, context)?.let { license -> provider to license }
        }

        // A license that loads but does not suit this product type gives way to lower-priority
        // providers.
        val licenseLocation = providersWithLicenses.firstOrNull {
            it.second.shouldLoadFor(productType)
        }

        val provider = licenseLocation?.first
        val v = licenseLocation?.second
        if(provider != null) {
            logger.info("Using license provider: ${provider.javaClass} - ${provider.describe}")
        } else {
            logger.warn("No license provider found. Using Ralraro without a license is not recommended. Please visit the https://vendor.example/pricing/ page to see the available plans and upgrade..")
        }

        if (v != null) {
            // provider and v come from the same pair, so provider is non-null whenever v is.
            return LicenseWithProvider(v, provider!!)
        }

        // This is reached only when no provider matched, after the warning above has been logged.
        throw LicenseNotFoundException(
            "Ralraro could not find a valid license. Please visit the https://vendor.example/pricing/ page to see the available plans and upgrade."
        )
    }
}
