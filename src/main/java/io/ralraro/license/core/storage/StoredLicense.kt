package io.ralraro.license.core.storage

import org.joda.time.DateTime

enum class LicenseVersion { V1 }

enum class StoredLicenseType { OSS, TRIAL, ENTERPRISE }

/**
 * The license record as LicenseFile keeps it on disk.
 */
data class StoredLicense(
    val version: LicenseVersion,
    val licensee: String,
    val licenseType: StoredLicenseType,
    val startDate: DateTime,
)
