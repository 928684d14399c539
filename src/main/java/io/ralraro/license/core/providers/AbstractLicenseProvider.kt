package io.ralraro.license.core.providers

import io.ralraro.license.core.LicenseV1
import java.security.PublicKey

/**
 * One place a license can come from. LicenseResolver asks the registered providers, highest
 * priority first; a provider that has no license returns null.
 */
abstract class AbstractLicenseProvider {
    abstract val priority: Int
    abstract val describe: String

    abstract fun loadLicense(publicKey: PublicKey, context: LicenseLoaderContext): LicenseV1?
}
