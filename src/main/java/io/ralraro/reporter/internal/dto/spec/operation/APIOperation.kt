package io.ralraro.reporter.internal.dto.spec.operation

import io.ralraro.license.core.RalraroProtocol

/**
 * One operation of a specification. The protocol tells which spec configs it is reported under.
 */
interface APIOperation {
    val protocol: RalraroProtocol
}
