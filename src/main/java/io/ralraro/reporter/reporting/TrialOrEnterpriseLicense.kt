@file:JvmName("CTRFReporterKt")

package io.ralraro.reporter.reporting

import io.ralraro.license.core.LicenseResolver
import io.ralraro.license.core.LicenseType

// Runs the block only under a non-expired trial or enterprise license; otherwise, or on any failure, returns null.
fun <T> ifTrialOrEnterpriseLicense(block: () -> T): T? {
    return try {
        val license = LicenseResolver.license()
        // Expiry is checked first. Only TRIAL and ENTERPRISE qualify; every other type yields
        // null.
        val hasAValidLicense = !license.isExpired() && (license.licenseType == LicenseType.TRIAL || license.licenseType == LicenseType.ENTERPRISE)
        if(hasAValidLicense) block()
        else null
    } catch(e: Exception) {
        null
    }
}
