/*
 * Lists the three license kinds that license terms and records carry.
 */
package io.ralraro.license.core

enum class LicenseType {
    OSS, TRIAL, ENTERPRISE
}
