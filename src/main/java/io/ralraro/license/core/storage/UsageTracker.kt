/*
 * Keeps an in-memory count of uses for each product for the life of the tracker. After each use it
 * hands the new running total to the license's exceedsLimit check.
 */
package io.ralraro.license.core.storage

import io.ralraro.license.core.LicenseV3
import io.ralraro.license.core.LicensedProduct
import io.ralraro.license.core.RalraroProtocol
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Counts the uses of each product and checks the running total against the license's rate limit.
 */
class UsageTracker {
    private val logger: Logger = LoggerFactory.getLogger(UsageTracker::class.java)
    /**
     * Holds one counter per product; computeIfAbsent and AtomicInteger let concurrent calls count
     * without losing increments.
     */
    private val usage = ConcurrentHashMap<LicensedProduct, AtomicInteger>()

    fun track(license: LicenseV3, feature: Enum<*>, labels: Set<String>, product: LicensedProduct, protocol: RalraroProtocol?) {
        // Example: the third use of a product gives a total of 3.
        val total = usage.computeIfAbsent(product) { AtomicInteger() }.incrementAndGet()
        logger.debug("Used {} of {} (protocol {}, labels {}): {} in all", feature, product, protocol, labels, total)
        license.exceedsLimit(total, product)
    }
}
