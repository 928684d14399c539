/*
 * Enumerates specification kinds, each carrying a lowercase string value.
 */
package io.ralraro.reporter.model

enum class SpecType(val value: String) {
    OPENAPI("openapi"),
    WSDL("wsdl"),
    ASYNCAPI("asyncapi"),
    GRPC("grpc"),
    /**
     * This value is not simply the lowercased constant name.
     */
    GRAPHQL("graphqlsdl")
}
