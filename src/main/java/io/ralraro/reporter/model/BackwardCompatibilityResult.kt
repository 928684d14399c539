/*
 * Two-valued verdict: a checked change is either Compatible or Incompatible, with nothing in
 * between.
 */
package io.ralraro.reporter.model

enum class BackwardCompatibilityResult {
    Compatible,
    Incompatible,
}
