package io.ralraro.reporter.ctrf.model

import java.util.UUID

/**
 * The record of one backward-compatibility check of an operation.
 */
data class CtrfBackwardCompatibilityRecord(val id: UUID = UUID.randomUUID())
