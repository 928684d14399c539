/*
 * Turns a no-argument supplier into a ConfigFailure handler that ignores the failure and returns
 * the supplier's result.
 */
package io.ralraro.license.core.util

import com.sksamuel.hoplite.ConfigFailure

class ConfigFailureFallback(private val fallback: () -> Any) : (ConfigFailure) -> Any {
    override fun invoke(p1: ConfigFailure): Any {
        return fallback()
    }
}
