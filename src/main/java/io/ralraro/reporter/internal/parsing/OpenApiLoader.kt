/*
 * Wraps the swagger-parser entry points so that every specification passes validateSpecSize before
 * it is parsed or converted. The object initializer raises process-wide Jackson and YAML limits
 * once, on first access, so they are already in place before any parse here runs. File-based
 * methods read the text for the check and then hand the canonical path to the parser, which reads
 * the source a second time. Content-based methods check the string they are given. The check
 * throws IllegalArgumentException when the code point count exceeds MAX_CODE_POINTS.
 */
package io.ralraro.reporter.internal.parsing

import com.fasterxml.jackson.core.StreamReadConstraints

import io.swagger.v3.oas.models.OpenAPI
import io.swagger.v3.parser.OpenAPIV3Parser
import io.swagger.v3.parser.converter.SwaggerConverter
import io.swagger.v3.parser.core.models.AuthorizationValue
import io.swagger.v3.parser.core.models.ParseOptions
import io.swagger.v3.parser.core.models.SwaggerParseResult
import io.swagger.v3.parser.util.ClasspathHelper
import io.swagger.v3.parser.util.DeserializationUtils

import java.io.File

object OpenApiLoader {
    init {
        // This overrides the default for every Jackson factory created afterwards in the JVM, not
        // only the ones used here.
        StreamReadConstraints.overrideDefaultStreamReadConstraints(
            StreamReadConstraints
                .defaults()
                .rebuild()
                .maxStringLength(MAX_STRING_LENGTH)
                .build()
        )
        DeserializationUtils.getOptions().setMaxYamlCodePoints(MAX_CODE_POINTS)
        // Both the 3.0 and 3.1 mappers get the raised code point limit, and the factory's default
        // makes empty YAML strings come back as null.
        DeserializationUtils.setYaml30Mapper(YamlMappers.yamlFactory())
        DeserializationUtils.setYaml31Mapper(YamlMappers.yamlFactory())
    }

    fun parseOpenApi(
        location: String,
        auth: List<AuthorizationValue>?,
        options: ParseOptions,
    ): OpenAPI? {
        // Backslashes become forward slashes so that Windows-style paths resolve for both the file
        // and the classpath lookup. The parser still receives the original location.
        val normalizedLocation = location.replace('\\', '/')
        // A file on disk takes precedence; the classpath is consulted only when no file exists at
        // that path.
        val fileContent = File(normalizedLocation).takeIf { it.exists() }?.readText() ?: ClasspathHelper.loadFileFromClasspath(normalizedLocation)
        // If neither the file nor the classpath yields content, the classpath lookup throws a
        // RuntimeException before parsing starts.
        fileContent!!.validateSpecSize()
        return OpenAPIV3Parser().read(location, auth, options)
    }

    fun parseSwaggerFile(
        file: File,
        auth: List<AuthorizationValue>?,
        options: ParseOptions,
    ): SwaggerParseResult? {
        file.readText().validateSpecSize()
        return OpenAPIV3Parser().readLocation(file.canonicalPath, auth, options)
    }

    fun parseOpenApiContents(
        contents: String,
        auth: List<AuthorizationValue>?,
        options: ParseOptions,
        location: String,
    ): SwaggerParseResult {
        contents.validateSpecSize()
        return OpenAPIV3Parser().readContents(contents, auth, options, location)
    }

    fun convertSwaggerFile(
        file: File,
        auth: List<AuthorizationValue>?,
        options: ParseOptions,
    ): SwaggerParseResult {
        file.readText().validateSpecSize()
        return SwaggerConverter().readLocation(file.canonicalPath, auth, options)
    }

    fun convertSwaggerContents(
        contents: String,
        auth: List<AuthorizationValue>?,
        options: ParseOptions,
    ): SwaggerParseResult {
        contents.validateSpecSize()
        return SwaggerConverter().readContents(contents, auth, options)
    }
}
