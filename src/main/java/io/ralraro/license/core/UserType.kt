/*
 * Distinguishes a user who is an individual person from a service account.
 */
package io.ralraro.license.core

enum class UserType {
    INDIVIDUAL,
    SERVICE_ACCOUNT
}
