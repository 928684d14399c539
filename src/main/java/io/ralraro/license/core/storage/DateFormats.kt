/*
 * Supplies the ISO year-month-day formatter used for dates in license messages.
 */
package io.ralraro.license.core.storage

import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

object DateFormats {
    fun formatter(): DateTimeFormatter = ISODateTimeFormat.date()
}
