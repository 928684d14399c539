/*
 * Carries the license server address and the current time to license providers.
 */
package io.ralraro.license.core.providers

import java.net.URL
import org.joda.time.DateTime

data class LicenseLoaderContext(val licenseServerUrl: URL, val now: DateTime)
