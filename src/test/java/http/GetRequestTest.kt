/*
 * Runs GetRequest against a JDK HttpServer on a free loopback port. One context records the query
 * string and token header it receives and answers a small JSON body. The other answers 500 with no
 * body. Each test sets the result type through a TypeToken before execute, and initClient(false)
 * runs before any request.
 */
package http

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress

class GetRequestTest {
    private lateinit var server: HttpServer
    private var seenQuery: String? = null
    private var seenToken: String? = null

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, and url reads it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/ok") { ex ->
            seenQuery = ex.requestURI.query
            seenToken = ex.requestHeaders.getFirst("token")
            val body = """{"code":0,"msg":"ok"}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.createContext("/fail") { ex ->
            ex.sendResponseHeaders(500, -1)
            ex.close()
        }
        server.start()
        HttpConfig.INSTANCE.initClient(false)
    }

    @After
    fun stop() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun sendsHeadersAndParamsAndParsesBody() = runBlocking {
        val request = GetRequest<Map<String, Any>>(url("/ok"), "get")
        request.type = object : TypeToken<Map<String, Any>>() {}.type
        request.headers = mapOf("token" to "t1")
        request.addParam("uid", "42").addParam("type", "2")
        val result = request.execute()
        assertEquals("t1", seenToken)
        // The params must arrive in the order they were added, joined by &.
        assertEquals("uid=42&type=2", seenQuery)
        assertEquals("ok", result["msg"])
    }

    @Test
    fun httpErrorStatusThrows() = runBlocking {
        val request = GetRequest<Map<String, Any>>(url("/fail"), "get")
        request.type = object : TypeToken<Map<String, Any>>() {}.type
        val error = runCatching { request.execute() }.exceptionOrNull()
        // The error itself is the failure message, so an unexpected exception or message shows up
        // in the report.
        assertTrue(error.toString(), error?.message?.contains("HTTP 500") == true)
    }
}
