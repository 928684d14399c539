package io.ralraro.license.core

import io.ralraro.license.core.storage.LicenseRecord
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * A license as the providers hand it out: the terms of a LicenseRecord.
 */
open class LicenseV1(
    licensee: String,
    startDate: DateTime,
    duration: Duration,
    licenseType: LicenseType,
    rateLimit: Int,
) : LicenseRecord(licensee, startDate, duration, licenseType, rateLimit)

/**
 * A license whose usage is tracked against its rate limit across runs.
 */
class LicenseV3(
    licensee: String,
    startDate: DateTime,
    duration: Duration,
    licenseType: LicenseType,
    rateLimit: Int,
) : LicenseV1(licensee, startDate, duration, licenseType, rateLimit)
