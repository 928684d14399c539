package io.ralraro.reporter.license

import io.ralraro.license.core.LicensedProduct
import io.ralraro.license.core.providers.LicensedProductProvider

/**
 * Names the reporter's product for LicenseResolver.
 */
class ReporterProductProvider : LicensedProductProvider {
    override val priority: Int = 0

    override fun getProduct(): LicensedProduct = LicensedProduct.ENTERPRISE
}
