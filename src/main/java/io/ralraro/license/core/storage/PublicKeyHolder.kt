package io.ralraro.license.core.storage

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

/**
 * The public half of the key that license signatures are checked against. Only the public key
 * is kept here; licenses are signed elsewhere.
 */
object PublicKeyHolder {
    private const val ENCODED_PUBLIC_KEY =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAua5ftuARK5atH1f1y51dV7R5W6KgIyKYBqSS10046vkiWZzlmf9dA3aN6I1QIvEaaga9LwCTdBwJET1dEw2YMzngwA4tTWZ/EOQ5FIIRLwCEX57+OMIrIGqRxwpwqB8R5CXbJUrLySJ5XDWWDKOqaQ7xDJa2cmP0nHsdwykdrRmglj/Hm3kYApuk3WPpJ+pcDkZhw0YLyU/JvM4rYYIYFf5xX5d8qPByoGbYw9DLcwFju560taDhxk7bnk3X5mvQjC29B3qdx0ZzbldaV3oys+zBrjYAidXA+ChkxZ2N+NSPSOjaBZuT0CTX16SvGoIzue13PjuhakhGlsgPePqy6wIDAQAB"

    private val publicKey: PublicKey by lazy {
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(ENCODED_PUBLIC_KEY)))
    }

    fun publicKey(): PublicKey = publicKey
}
