/*
 * Shared size cap for specifications: 25 × 1024 × 1024 = 26,214,400 code points.
 */
package io.ralraro.reporter.parsing

const val MAX_SPEC_CODE_POINTS: Int = 25 * 1024 * 1024
