/*
 * Defines the unchecked exceptions that the license code raises. Each one subclasses
 * LicenseException, which is a RuntimeException, and builds its message from the values it is
 * given, printing dates with the shared DateFormats formatter.
 */
package io.ralraro.license.core

import io.ralraro.license.core.storage.DateFormats
import org.joda.time.DateTime

open class LicenseException(message: String) : RuntimeException(message)

class LicenseNotFoundException(message: String) : LicenseException(message)

/**
 * Dates print as year-month-day only, so the message leaves out the time of day.
 */
class LicenseNotYetValidException(startDate: DateTime) :
    LicenseException("The license is not valid before ${DateFormats.formatter().print(startDate)}.")

class LicenseExpiredException(endDate: DateTime) :
    LicenseException("The license expired on ${DateFormats.formatter().print(endDate)}.")

class LicenseRateLimitExceededException(rateLimit: Int, licenseType: LicenseType, product: LicensedProduct) :
    LicenseException("The $licenseType license allows ${product.productName} $rateLimit ${product.ratedLimitedUnit}, and that limit is used up.")
