package io.ralraro.reporter.parsing

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.readValue
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import io.ralraro.reporter.RawReportType
import io.ralraro.reporter.dto.CtrfBuildReportPublisher
import io.ralraro.reporter.dto.RawBuildReportRequest
import io.ralraro.reporter.utils.cleanUpGitRepoUrl
import io.swagger.v3.parser.core.models.ParseOptions
import java.io.File
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ParsingTest {
    private val openApi3 = """
        openapi: 3.0.3
        info: { title: Pets, version: "1" }
        paths:
          /pets:
            get:
              responses:
                "200": { description: ok }
    """.trimIndent()

    private val swagger2 = """
        swagger: "2.0"
        info: { title: Shop, version: "1" }
        paths:
          /orders:
            post:
              responses:
                "201": { description: created }
    """.trimIndent()

    private fun specFile(text: String) = Files.createTempFile("spec", ".yaml").toFile().apply { writeText(text) }

    private val tooLarge = "a".repeat(MAX_SPEC_CODE_POINTS + 1)

    @Test
    fun `parses an OpenAPI 3 spec from a file, a location and a string`() {
        val file = specFile(openApi3)
        assertEquals<Set<String>?>(setOf("/pets"), OpenApiParser.parseOpenApiV3File(file, null, ParseOptions())?.openAPI?.paths?.keys)
        assertEquals<Set<String>?>(setOf("/pets"), OpenApiParser.parseOpenApiWithExtensions(file.path, null, ParseOptions())?.paths?.keys)
        assertEquals<Set<String>?>(setOf("/pets"), OpenApiParser.parseOpenApiV3Content(openApi3, null, ParseOptions(), file.path).openAPI.paths.keys)
    }

    @Test
    fun `converts a Swagger 2 spec from a file and a string`() {
        val file = specFile(swagger2)
        assertEquals(setOf("/orders"), OpenApiParser.parseSwagger2File(file, null, ParseOptions()).openAPI.paths.keys)
        assertEquals("3.0.1", OpenApiParser.parseSwagger2Content(swagger2, null, ParseOptions()).openAPI.openapi)
    }

    @Test
    fun `refuses a spec past the size limit`() {
        val error = assertFailsWith<IllegalArgumentException> {
            OpenApiParser.parseOpenApiV3Content(tooLarge, null, ParseOptions(), "big.yaml")
        }
        assertTrue(error.message!!.startsWith("Specification is too large: it contains ${MAX_SPEC_CODE_POINTS + 1} Unicode code points"))
        assertFailsWith<IllegalArgumentException> { OpenApiParser.parseSwagger2Content(tooLarge, null, ParseOptions()) }
        "a".repeat(MAX_SPEC_CODE_POINTS).let { assertEquals(MAX_SPEC_CODE_POINTS, it.codePointCount(0, it.length)) }
    }

    @Test
    fun `fails before parsing when the location holds nothing`() {
        val error = assertFailsWith<RuntimeException> {
            OpenApiParser.parseOpenApiWithExtensions("no/such/spec.yaml", null, ParseOptions())
        }
        assertTrue("Could not find" in error.message!!)
    }

    @Test
    fun `reads YAML with an empty string as null unless asked to keep it`() {
        val yaml = "name:\ntags: [a, b]\n"
        val read = jacksonYamlMapper().readTree(yaml)
        assertTrue(read["name"].isNull)
        assertEquals("", jacksonYamlMapper(emptyStringAsNull = false).readTree(yaml)["name"].asText())
        assertEquals(2, jacksonYamlFactory().createParser(yaml).let { jacksonJsonMapper().readTree<JsonNode>(it) }["tags"].size())
        assertEquals(mapOf("name" to null, "tags" to listOf("a", "b")), snakeYaml().load<Map<String, Any?>>(yaml))
    }

    @Test
    fun `writes and reads the raw build report request, leaving out empty metadata`() {
        val mapper = jacksonJsonMapper().registerKotlinModule()
        val request = RawBuildReportRequest(
            orgId = "acme", reportType = RawReportType.CTRF, report = mapper.readTree("""{"results":{}}"""),
            publisher = CtrfBuildReportPublisher("reporter", "1.0"),
        )

        val json = mapper.writeValueAsString(request)

        assertFalse("metadata" in json)
        assertEquals(request, mapper.readValue<RawBuildReportRequest>(json))
        val withMetadata = request.copy(metadata = mapOf("ci" to "yes"))
        assertEquals(withMetadata, mapper.readValue<RawBuildReportRequest>(mapper.writeValueAsString(withMetadata)))
    }

    @Test
    fun `cleans git remote URLs to plain https`() {
        assertEquals(
            List(4) { "https://github.com/acme/shop" },
            listOf(
                "git@github.com:acme/shop.git",
                "ssh://git@github.com/acme/shop.git",
                "https://user:token@github.com/acme/shop.git",
                "https://github.com/acme/shop",
            ).map(::cleanUpGitRepoUrl),
        )
    }
}
