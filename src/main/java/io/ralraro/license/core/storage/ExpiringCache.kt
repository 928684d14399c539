package io.ralraro.license.core.storage

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps each loaded value for the given number of milliseconds, then loads it again.
 */
class ExpiringCache<K : Any, V : Any>(private val millis: Long) {
    private data class Entry<V>(val value: V, val expiresAt: Long)

    private val entries = ConcurrentHashMap<K, Entry<V>>()

    fun get(key: K, loader: () -> V): V {
        val now = System.currentTimeMillis()
        entries[key]?.takeIf { it.expiresAt > now }?.let { return it.value }
        return loader().also { entries[key] = Entry(it, now + millis) }
    }
}
