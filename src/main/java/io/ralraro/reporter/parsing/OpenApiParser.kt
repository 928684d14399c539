/*
 * Gathers OpenAPI 3 and Swagger 2 loading behind one object whose methods each forward their
 * arguments unchanged to OpenApiLoader. Callers pick a method by source (a location string, a
 * File, or in-memory text) and by spec version; the Swagger 2 methods go to the loader's convert
 * functions. Authorization values and ParseOptions are passed through as given.
 */
package io.ralraro.reporter.parsing

import io.ralraro.reporter.internal.parsing.OpenApiLoader
import io.swagger.v3.oas.models.OpenAPI
import io.swagger.v3.parser.core.models.AuthorizationValue
import io.swagger.v3.parser.core.models.ParseOptions
import io.swagger.v3.parser.core.models.SwaggerParseResult
import java.io.File

object OpenApiParser {
    /**
     * Only this method returns the OpenAPI model itself rather than a SwaggerParseResult, and it
     * may be null.
     */
    fun parseOpenApiWithExtensions(location: String, auth: List<AuthorizationValue>?, parseOptions: ParseOptions): OpenAPI? =
        OpenApiLoader.parseOpenApi(location, auth, parseOptions)

    fun parseOpenApiV3File(file: File, auth: List<AuthorizationValue>?, parseOptions: ParseOptions): SwaggerParseResult? =
        OpenApiLoader.parseSwaggerFile(file, auth, parseOptions)

    fun parseOpenApiV3Content(yamlContent: String, auth: List<AuthorizationValue>?, parseOptions: ParseOptions, location: String): SwaggerParseResult =
        OpenApiLoader.parseOpenApiContents(yamlContent, auth, parseOptions, location)

    /**
     * Both Swagger 2 methods declare non-null results, unlike the nullable OpenAPI 3 file method.
     */
    fun parseSwagger2File(file: File, auth: List<AuthorizationValue>?, parseOptions: ParseOptions): SwaggerParseResult =
        OpenApiLoader.convertSwaggerFile(file, auth, parseOptions)

    fun parseSwagger2Content(yamlContent: String, auth: List<AuthorizationValue>?, parseOptions: ParseOptions): SwaggerParseResult =
        OpenApiLoader.convertSwaggerContents(yamlContent, auth, parseOptions)
}
