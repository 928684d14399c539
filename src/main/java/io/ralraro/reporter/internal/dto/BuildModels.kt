/*
 * Lazily constructs RepoDetails on first access and caches the result, including null if
 * construction fails.
 */
package io.ralraro.reporter.internal.dto

import io.ralraro.reporter.internal.d.e as RepoDetails

// Repository details, or null when they cannot be determined.
internal val safeRepoDetails by lazy {
    try {
        RepoDetails()
    } catch (e: Throwable) {
        null
    }
}
