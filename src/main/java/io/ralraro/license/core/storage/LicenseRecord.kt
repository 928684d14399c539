/*
 * Holds the terms of one license (holder, validity window, type and usage quota) and enforces
 * them. utilize checks the dates and then decrements a shared atomic counter. exceedsLimit checks
 * the dates and compares a usage total that the caller supplies, leaving the counter alone.
 * shouldLoadFor and compatibleWith match the license type against a product type, and the date
 * checks throw rather than return false.
 */
package io.ralraro.license.core.storage

import io.ralraro.license.core.LicenseExpiredException
import io.ralraro.license.core.LicenseNotYetValidException
import io.ralraro.license.core.LicenseRateLimitExceededException
import io.ralraro.license.core.LicenseType
import io.ralraro.license.core.LicensedProduct
import io.ralraro.license.core.ProductType
import java.util.concurrent.atomic.AtomicInteger
import org.joda.time.DateTime
import org.joda.time.Duration
import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class LicenseRecord(
    val licensee: String,
    val startDate: DateTime,
    val duration: Duration,
    val licenseType: LicenseType,
    val rateLimit: Int
) {
    val logger: Logger = LoggerFactory.getLogger(this::class.java)

    /**
     * Starts at the full rate limit and is decremented atomically, so concurrent utilize calls
     * each take a distinct slot.
     */
    private val remainingLimit = AtomicInteger(rateLimit)
    val remainingLimitValue get() = remainingLimit.get()

    val endDate: DateTime get() = startDate.plus(duration)

    fun isOSS(): Boolean {
        return licenseType == LicenseType.OSS
    }

    fun isTrialOrCommercial(): Boolean {
        return !isOSS()
    }

    internal fun utilize(productToUtilize: LicensedProduct) {
        validateDates()

        if (isUnlimitedLicense()) {
            logger.trace("Utilizing license for product {}. Remaining limit after utilization: {}", productToUtilize, describeRemainingLimit())
            return
        }
        // The value before the decrement decides the outcome: with a limit of 2, the first two
        // calls see 2 and 1 and pass, the third sees 0 and throws, and later calls keep pushing
        // the counter below zero.
        val oldLimit = remainingLimit.getAndDecrement()
        logger.trace("Utilizing license for product {}. Remaining limit after utilization: {}", productToUtilize, describeRemainingLimit())
        if (oldLimit <= 0) throw LicenseRateLimitExceededException(rateLimit, licenseType, productToUtilize)
    }

    private fun describeRemainingLimit(): String =
        if (rateLimit == -1) "unlimited" else remainingLimitValue.toString()

    /**
     * Returns false whenever it returns at all, because exceeding the limit is reported by
     * throwing. With a limit of 5, a usage of 5 passes and 6 throws.
     */
    internal fun exceedsLimit(cumulativeUsage: Int, product: LicensedProduct): Boolean {
        validateDates()

        if (isUnlimitedLicense()) return false
        if (cumulativeUsage > rateLimit) throw LicenseRateLimitExceededException(rateLimit, licenseType, product)
        return false
    }

    override fun toString(): String {
        val startDateStr = DateFormats.formatter().print(startDate)
        val endDateStr = DateFormats.formatter().print(endDate)
        val rateLimitStr = if (isUnlimitedLicense()) "Unlimited" else rateLimit.toString()

        return StringBuilder().apply {
            appendLine("Licensed to: $licensee")
            appendLine("Start date: $startDateStr")
            appendLine("Expiry date: $endDateStr")
            appendLine("License type: $licenseType")
            appendLine("Rate limit: $rateLimitStr")
        }.toString()
    }

    /**
     * Enterprise licenses load for every product type, trial licenses only for commercial
     * products, and OSS licenses only for open-source products.
     */
    internal fun shouldLoadFor(productType: ProductType): Boolean {
        return when (licenseType) {
            LicenseType.ENTERPRISE -> true
            LicenseType.TRIAL -> productType == ProductType.COMMERCIAL
            LicenseType.OSS -> productType == ProductType.OPEN_SOURCE
        }
    }

    /**
     * Only an OSS license paired with a commercial product is incompatible; every other
     * combination is accepted.
     */
    internal fun compatibleWith(currentProductType: ProductType): Boolean {
        if (!isOSS()) return true
        if (currentProductType == ProductType.COMMERCIAL) return false

        return true
    }

    // A rate limit of -1 means no limit
    open fun isUnlimitedLicense() = rateLimit == -1

    fun validateDates(now: DateTime = DateTime.now()) {
        // Both bounds use strict comparisons, so the exact start instant and the exact end instant
        // are still valid.
        if (now.isBefore(startDate)) throw LicenseNotYetValidException(startDate)
        if (isExpired(now)) throw LicenseExpiredException(endDate)
    }

    fun isExpired(now: DateTime = DateTime.now()): Boolean = now.isAfter(endDate)
    fun isNotExpired(now: DateTime = DateTime.now()): Boolean = !isExpired(now)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LicenseRecord) return false

        if (rateLimit != other.rateLimit) return false
        if (licensee != other.licensee) return false
        if (startDate != other.startDate) return false
        if (duration != other.duration) return false
        if (licenseType != other.licenseType) return false
        // The remaining counter is part of equality, so two records with identical terms stop
        // being equal once one has been utilized more than the other.
        if (remainingLimit.get() != other.remainingLimit.get()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rateLimit
        result = 31 * result + licensee.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + licenseType.hashCode()
        result = 31 * result + remainingLimit.hashCode()
        return result
    }
}
