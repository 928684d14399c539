package io.ralraro.license.core

import io.ralraro.license.core.storage.LicenseFile
import io.ralraro.license.core.storage.LicenseRecord
import io.ralraro.license.core.storage.StoredLicenseType
import io.ralraro.license.core.util.LicenseConfig
import io.ralraro.reporter.InsightsServer
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import java.io.File
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class LicenseTest {
    private val start = DateTime(2026, 1, 1, 0, 0, DateTimeZone.UTC)

    private fun record(type: LicenseType = LicenseType.TRIAL, rateLimit: Int = 2) =
        LicenseRecord("acme", start, Duration.standardDays(30), type, rateLimit)

    @Test
    fun `finds no licence when the insights server refuses`() {
        assertEquals(InsightsServer.url, LicenseConfig.instance.insightsServerUrl.toString())
        assertFailsWith<LicenseNotFoundException> { LicenseResolver.license() }
    }

    @Test
    fun `saves, loads and deletes the licence file`() {
        val file = File(Files.createTempDirectory("licence").toFile(), "nested/license.json")
        val licenseFile = LicenseFile(file)

        licenseFile.save("acme", StoredLicenseType.TRIAL, start)
        val loaded = licenseFile.load()

        assertEquals("acme", loaded?.licensee)
        assertEquals(StoredLicenseType.TRIAL, loaded?.licenseType)
        assertEquals(start.millis, loaded?.startDate?.millis)
        licenseFile.delete()
        assertNull(licenseFile.load())
    }

    @Test
    fun `treats an unreadable licence file as no licence`() {
        val file = Files.createTempFile("licence", ".json").toFile().apply { writeText("{not json") }
        assertNull(LicenseFile(file).load())
    }

    @Test
    fun `holds only within its validity window, both ends included`() {
        val record = record()
        record.validateDates(start)
        record.validateDates(record.endDate)
        assertFailsWith<LicenseNotYetValidException> { record.validateDates(start.minusMillis(1)) }
        assertFailsWith<LicenseExpiredException> { record.validateDates(record.endDate.plusMillis(1)) }
        assertTrue(record.isExpired(record.endDate.plusMillis(1)))
    }

    @Test
    fun `loads for and is compatible with the product types its type allows`() {
        val loadsFor = LicenseType.entries.associateWith { type ->
            ProductType.entries.filter { record(type).shouldLoadFor(it) }
        }
        assertEquals(
            mapOf(
                LicenseType.OSS to listOf(ProductType.OPEN_SOURCE),
                LicenseType.TRIAL to listOf(ProductType.COMMERCIAL),
                LicenseType.ENTERPRISE to ProductType.entries,
            ),
            loadsFor,
        )
        assertFalse(record(LicenseType.OSS).compatibleWith(ProductType.COMMERCIAL))
        assertTrue(record(LicenseType.OSS).compatibleWith(ProductType.OPEN_SOURCE))
        assertTrue(record(LicenseType.TRIAL).compatibleWith(ProductType.COMMERCIAL))
    }

    @Test
    fun `refuses use past the rate limit unless unlimited`() {
        val now = DateTime.now()
        val current = LicenseRecord("acme", now.minusDays(1), Duration.standardDays(30), LicenseType.TRIAL, 2)
        current.utilize(LicensedProduct.ENTERPRISE)
        current.utilize(LicensedProduct.ENTERPRISE)
        assertFailsWith<LicenseRateLimitExceededException> { current.utilize(LicensedProduct.ENTERPRISE) }

        assertFalse(current.exceedsLimit(2, LicensedProduct.ENTERPRISE))
        assertFailsWith<LicenseRateLimitExceededException> { current.exceedsLimit(3, LicensedProduct.ENTERPRISE) }

        val unlimited = LicenseRecord("acme", now.minusDays(1), Duration.standardDays(30), LicenseType.ENTERPRISE, -1)
        repeat(3) { unlimited.utilize(LicensedProduct.ENTERPRISE) }
        assertFalse(unlimited.exceedsLimit(Int.MAX_VALUE, LicensedProduct.ENTERPRISE))
        assertFailsWith<LicenseExpiredException> { record().exceedsLimit(0, LicensedProduct.ENTERPRISE) }
    }

    @Test
    fun `parses protocols by display name`() {
        assertEquals(
            listOf(RalraroProtocol.HTTP, RalraroProtocol.KAFKA, RalraroProtocol.PUBSUB, RalraroProtocol.HTTP),
            RalraroProtocol.parse("HTTP + kafka", "google pub-sub+ +nope", "http"),
        )
        assertEquals(emptyList(), RalraroProtocol.parse("googlepubsub"))
    }
}
