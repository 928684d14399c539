/*
 * Holds one shared Jackson mapper set up for Kotlin classes and Joda dates, used to read license
 * JSON.
 */
package io.ralraro.license.core.storage.json

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

object JsonMapper {
    /**
     * Dates are written as ISO text rather than numbers, and dates that are read keep the zone
     * given in the text instead of being moved to the context zone.
     */
    private val mapper: ObjectMapper = jacksonObjectMapper()
        .registerModule(JodaModule())
        .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
        .disable(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE)

    fun mapper(): ObjectMapper = mapper
}
