package io.ralraro.reporter.internal.parsing

import io.ralraro.reporter.parsing.MAX_SPEC_CODE_POINTS

// Largest number of Unicode code points accepted in a specification
internal const val MAX_CODE_POINTS = MAX_SPEC_CODE_POINTS

// Largest string length accepted by the Jackson stream read constraints
internal const val MAX_STRING_LENGTH = 52_428_800

/**
 * Counts code points, not chars, so a surrogate pair counts once: ten emoji have length 20 but
 * only 10 code points. Exactly MAX_CODE_POINTS passes; more throws IllegalArgumentException.
 */
fun String.validateSpecSize() {
    val specCodePoints = codePointCount(0, this.length)
    require(specCodePoints <= MAX_CODE_POINTS) {
        "Specification is too large: it contains $specCodePoints Unicode code points, but " +
            "the limit is $MAX_CODE_POINTS. Reduce the specification size and try again."
    }
}
