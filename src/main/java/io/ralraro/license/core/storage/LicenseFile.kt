/*
 * Persists one license record as pretty-printed JSON at a single path and reads it back, treating
 * an absent or unreadable file as no license rather than as an error.
 */
package io.ralraro.license.core.storage

import io.ralraro.license.core.storage.json.JsonMapper
import java.io.File
import org.joda.time.DateTime
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Manages reading and writing of the license file at a single path.
 *
 * @param file the file to read from and write to
 */
class LicenseFile(private val file: File) {
    val logger: Logger = LoggerFactory.getLogger(this::class.java)

    fun save(licensee: String, licenseType: StoredLicenseType, startDate: DateTime) {
        val record = StoredLicense(
            version = LicenseVersion.V1,
            licensee = licensee,
            licenseType = licenseType,
            startDate = startDate
        )

        val json = JsonMapper.mapper()
            .writerWithDefaultPrettyPrinter()
            .writeValueAsString(record)

        logger.debug("Saving license record ($json) to file: ${file.absolutePath}")
        // Parent directories are created first so that saving to a fresh location succeeds;
        // writeText then replaces any previous content.
        file.parentFile.mkdirs()
        file.writeText(json)
    }

    fun load(): StoredLicense? {
        if (!file.exists()) return null

        return try {
            val json = file.readText()
            JsonMapper.mapper().readValue(json, StoredLicense::class.java)
        } catch (e: Exception) {
            logger.warn("Unable to read license file: ${file.absolutePath}. Error: ${e.message}")
            null
        }
    }

    fun delete() {
        if (file.exists()) file.delete()
    }
}
