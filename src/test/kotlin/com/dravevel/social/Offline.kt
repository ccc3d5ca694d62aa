package com.dravevel.social

import java.net.InetAddress
import java.net.ServerSocket
import org.junit.rules.ExternalResource

/**
 * The AMap SDK, which ApiService builds with the other services, calls its servers on its own threads, which outlive
 * the test. From the first test that uses this rule on, HTTP and HTTPS go through a proxy at a closed loopback port,
 * so nothing leaves the machine; loopback itself stays direct (it is in the JDK's default http.nonProxyHosts).
 */
class Offline : ExternalResource() {
    override fun before() {
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }.toString()
        listOf("http", "https").forEach {
            System.setProperty("$it.proxyHost", "127.0.0.1")
            System.setProperty("$it.proxyPort", closed)
        }
    }
}
