/*
 * Enumerates the licensed products, each with a display name, the unit its rate limit is counted
 * in, and whether it is open source or commercial. Only OPEN_SOURCE has the open-source type;
 * every other entry is commercial.
 */
package io.ralraro.license.core

enum class LicensedProduct(
    val productName: String,
    val ratedLimitedUnit: String,
    val productType: ProductType
) {
    OPEN_SOURCE("Ralraro Open Source", "invocations", ProductType.OPEN_SOURCE),

    /**
     * The deprecated commercial entries carry a ReplaceWith pointing at ENTERPRISE, so IDE
     * quick-fixes rewrite their uses to that one entry; they still compile and keep their own
     * units.
     */
    @Deprecated("Use ENTERPRISE instead", ReplaceWith("ENTERPRISE"))
    GRPC("Ralraro gRPC", "invocations", ProductType.COMMERCIAL),

    @Deprecated("Use ENTERPRISE instead", replaceWith = ReplaceWith("ENTERPRISE"))
    REDIS("Ralraro redis", "invocations", ProductType.COMMERCIAL),

    @Deprecated("Use ENTERPRISE instead", replaceWith = ReplaceWith("ENTERPRISE"))
    GRAPHQL("Ralraro GraphQL", "queries", ProductType.COMMERCIAL),

    @Deprecated("Use ENTERPRISE instead", replaceWith = ReplaceWith("ENTERPRISE"))
    ARAZZO("Ralraro Arazzo", "steps", ProductType.COMMERCIAL),

    @Deprecated("Use ENTERPRISE instead", replaceWith = ReplaceWith("ENTERPRISE"))
    OPENAPI("Ralraro OpenAPI", "invocations", ProductType.COMMERCIAL),

    @Deprecated("Use ENTERPRISE instead", replaceWith = ReplaceWith("ENTERPRISE"))
    ASYNCAPI("Ralraro AsyncAPI", "messages", ProductType.COMMERCIAL),

    @Deprecated("Use ENTERPRISE instead", replaceWith = ReplaceWith("ENTERPRISE"))
    INSIGHTS("Ralraro Insights", "API operations", ProductType.COMMERCIAL),

    @Deprecated("Use ENTERPRISE instead", replaceWith = ReplaceWith("ENTERPRISE"))
    STUDIO("Ralraro Studio", "API operations", ProductType.COMMERCIAL),

    @Deprecated("Use ENTERPRISE instead", replaceWith = ReplaceWith("ENTERPRISE"))
    GENIE("Ralraro Genie", "MCP server hits", ProductType.COMMERCIAL),

    @Deprecated("Use ENTERPRISE instead", replaceWith = ReplaceWith("ENTERPRISE"))
    JDBC("Ralraro JDBC", "queries", ProductType.COMMERCIAL),

    @Deprecated("Use ENTERPRISE instead", replaceWith = ReplaceWith("ENTERPRISE"))
    JMS("Ralraro JMS", "messages", ProductType.COMMERCIAL),
    /**
     * The only commercial entry that is not deprecated.
     */
    ENTERPRISE("Ralraro Enterprise", "invocations", ProductType.COMMERCIAL)

    ;
}
