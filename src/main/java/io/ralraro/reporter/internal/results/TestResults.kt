package io.ralraro.reporter.internal.results

object TestResults {
    /**
     * One executed test and the record it produced.
     */
    data class TestEntry<T>(private val record: T) {
        fun record(): T = record
    }
}
