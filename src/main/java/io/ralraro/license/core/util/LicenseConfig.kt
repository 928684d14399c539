package io.ralraro.license.core.util

import com.sksamuel.hoplite.ConfigLoaderBuilder
import java.net.URL

/**
 * Where licenses are asked for. Set it with the system property or environment variable
 * config.override.insightsServerUrl; without one, or when it cannot be read, the default applies.
 */
data class LicenseConfig(val insightsServerUrl: URL = URL("https://insights.ralraro.io")) {
    companion object {
        val instance: LicenseConfig by lazy {
            ConfigLoaderBuilder.default().build().loadConfig<LicenseConfig>()
                .fold(ConfigFailureFallback { LicenseConfig() }) { it } as LicenseConfig
        }
    }
}
