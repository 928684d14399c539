package io.ralraro.license.core.providers

import io.ralraro.license.core.LicensedProduct

/**
 * Names the product that is running; LicenseResolver takes the registered one of highest priority.
 */
interface LicensedProductProvider {
    val priority: Int
    fun getProduct(): LicensedProduct
}
