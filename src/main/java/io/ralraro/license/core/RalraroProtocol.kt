/*
 * Lists supported protocols, each with a display name and a lowercase key, and parses "+"-joined
 * strings into them.
 */
package io.ralraro.license.core

enum class RalraroProtocol(val displayName: String, val key: String) {
    HTTP("HTTP", "http"),

    SOAP("SOAP", "soap"),
    MCP("MCP", "mcp"),
    KAFKA("Kafka", "kafka"),
    JMS("JMS", "jms"),
    PUBSUB("Google Pub-Sub", "googlepubsub"),
    SQS("Amazon SQS", "sqs"),
    SNS("Amazon SNS", "sns"),
    EVENT_BRIDGE("Amazon Event Bridge", "eventbridge"),
    MQTT("mqtt", "mqtt"),
    AMQP("amqp", "amqp"),
    WEB_SOCKET("WebSocket", "ws"),
    GRPC("gRPC", "grpc"),
    GRAPHQL("GraphQL", "graphql"),
    JDBC("JDBC", "jdbc"),
    REDIS("Redis", "redis")
    ;

    /**
     * Printing or interpolating a protocol shows its display name, e.g. "Amazon SQS".
     */
    override fun toString(): String = displayName

    companion object {
        val ALL_PROTOCOLS: List<RalraroProtocol> = entries

        val allProtocolsMap: Map<String, String> =
            ALL_PROTOCOLS.associate { mapping -> mapping.key to mapping.displayName }

        /**
         * Splits each argument on "+", trims and drops blanks, then matches display names ignoring
         * case. Unknown names are dropped and duplicates are kept, so parse("HTTP + kafka", "x")
         * yields [HTTP, KAFKA]. Keys such as "googlepubsub" do not match.
         */
        fun parse(vararg protocolStrings: String): List<RalraroProtocol> {
            return protocolStrings
            .flatMap { string -> string.split("+").map(String::trim) }
            .filter(String::isNotEmpty)
            .mapNotNull { string ->
                ALL_PROTOCOLS.firstOrNull { protocol -> protocol.displayName.equals(string, ignoreCase = true) }
            }
        }
    }
}
