/*
 * Two-state changed/unchanged flag; Jackson output and toString both give each constant's
 * uppercase name.
 */
package io.ralraro.reporter.internal.dto.bcc

import com.fasterxml.jackson.annotation.JsonProperty

enum class ChangeStatus(val value: String) {
    @JsonProperty("CHANGED") CHANGED("CHANGED"),
    @JsonProperty("UNCHANGED") UNCHANGED("UNCHANGED");

    override fun toString(): String {
        return value
    }
}
