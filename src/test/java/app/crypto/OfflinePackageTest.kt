/*
 * Encrypts an HTML string with the key derived for article a1 and checks that
 * CryptoUtils.readDecryptedFile returns the same text from the encrypted file.
 */
package app.crypto

import encoding.StringEncoder
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import testing.startApp
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.security.Security
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Reading a downloaded article offline: its content.html is DESede-encrypted with the article's download key. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class OfflinePackageTest {

    @Before
    fun start() = startApp()

    @Test
    fun contentHtmlIsDecryptedWithTheArticlesKey() {
        // BouncyCastle is registered only when no BC provider is installed, so repeated runs in
        // one JVM don't add it twice.
        if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
        val html = "<html><body>离线正文</body></html>"
        // The encoded download key is padded with '0' or cut to exactly 24 characters; the
        // assertion holds only if readDecryptedFile derives the same key for a1.
        val key = StringEncoder.encode(CryptoUtils.downloadKeyFor("a1").toByteArray()).padEnd(24, '0').take(24)
        val cipher = Cipher.getInstance(CryptoUtils.transformation)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), CryptoUtils.transformation))
        val file = File.createTempFile("content", ".html")
        file.writeBytes(cipher.doFinal(html.toByteArray()))
        assertEquals(html, CryptoUtils.readDecryptedFile(file.path, "a1"))
    }
}
