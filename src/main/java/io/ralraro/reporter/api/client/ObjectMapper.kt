/*
 * Provides one shared Jackson mapper that can read and write java.time values.
 */
package io.ralraro.reporter.api.client

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule

/**
 * With WRITE_DATES_AS_TIMESTAMPS disabled, java.time values are written as ISO-8601 strings
 * instead of numeric timestamps.
 */
val OBJECT_MAPPER: ObjectMapper = ObjectMapper().registerModule(JavaTimeModule()).disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
