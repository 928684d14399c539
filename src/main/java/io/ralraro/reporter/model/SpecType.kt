/*
 * Specification kinds with their string values; GRAPHQL's value, graphqlsdl, differs from its
 * name.
 */
package io.ralraro.reporter.model

enum class SpecType(val value: String) {
    OPENAPI("openapi"),
    WSDL("wsdl"),
    ASYNCAPI("asyncapi"),
    PROTOBUF("protobuf"),
    GRAPHQL("graphqlsdl"),
    ARAZZO("arazzo");
}
