package io.ralraro.build.reporter

import org.slf4j.bridge.SLF4JBridgeHandler

/**
 * Sends java.util.logging records to slf4j, which the rest of the reporter logs through.
 */
object JULForwarder {
    fun forward() {
        if (SLF4JBridgeHandler.isInstalled()) return
        SLF4JBridgeHandler.removeHandlersForRootLogger()
        SLF4JBridgeHandler.install()
    }
}
