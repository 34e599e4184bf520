/*
 * Tests OKHttpXClientUtil against a JDK HttpServer started on the loopback address before each
 * test and stopped after it. The server echoes the method, the raw query, the body and the
 * incoming Cookie header as its response text. It answers 500 on /fail and 200 on every other
 * path, and sets two cookies on every reply. The tests cover the sync and async calls, the GET and
 * POST forms, sending stored cookies, and the failure and no-network results. The request counter
 * shows whether a call reached the server at all.
 */
package com.drarotix.hdoaclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarotix.hdoaclient.pojo.X2HttpResultVo;
import com.drarotix.hdoaclient.util.okhttp.OKHttpXClientUtil;
import com.drarotix.hdoaclient.util.okhttp.OkPersistentCookieStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * OKHttpXClientUtil's four outcomes against a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest extends TestSupport {
    private HttpServer server;
    private String base;
    /**
     * Atomic because the handler runs on server threads while the test thread reads and resets it.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                String query = exchange.getRequestURI().getRawQuery();
                // GET parameters arrive in the query and POST parameters in the body, and both
                // land in the same place. Example: account=teacher01 sent either way gives "GET
                // account=teacher01 cookie=null" or the same with POST.
                String body = exchange.getRequestMethod() + " " + (query == null ? "" : query) + read(exchange.getRequestBody())
                        + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie");
                // /fail still sends the echoed body, so a failed result can be checked for its
                // text.
                int code = exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200;
                // Two Set-Cookie headers in a fixed order, which
                // successPostsTheFormAndReturnsBodyAndCookies checks by index.
                exchange.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
                exchange.getResponseHeaders().add("Set-Cookie", "lang=zh; Path=/");
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(code, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until read returns -1 at the end of the body.
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void successPostsTheFormAndReturnsBodyAndCookies() {
        // Slot 0 holds the status and slot 1 holds the text passed to the callback.
        final Object[] called = new Object[2];
        OKHttpXClientUtil client = new OKHttpXClientUtil(base + "/ok", OKHttpXClientUtil.METHOD_POST,
                new OKHttpXClientUtil.NetClientCallback() {
                    @Override
                    public void execute(int status, String responseText, List<HttpCookie> cookies) {
                        called[0] = status;
                        called[1] = responseText;
                    }
                });
        // A null store means no cookies are sent.
        X2HttpResultVo result = client.addParam("account", "teacher01").syncConnectNew(null);
        assertEquals(OKHttpXClientUtil.NET_SUCCESS, result.getStatus());
        assertEquals("POST account=teacher01 cookie=null", result.getResponseString());
        assertEquals("sid", result.getCookies().get(0).getName());
        assertEquals("lang", result.getCookies().get(1).getName());
        // The sync call also invokes the callback, with status 1 and the same text that the result
        // holds.
        assertEquals(1, called[0]);
        assertEquals(result.getResponseString(), called[1]);
    }

    @Test
    public void getSendsTheParamsInTheAddress() {
        X2HttpResultVo result = new OKHttpXClientUtil(base + "/ok", OKHttpXClientUtil.METHOD_GET)
                .addParam("account", "teacher01").syncConnectNew(null);
        assertEquals("GET account=teacher01 cookie=null", result.getResponseString());
    }

    @Test
    public void storedCookiesGoOutWithTheRequest() {
        OkPersistentCookieStore store = new OkPersistentCookieStore(RuntimeEnvironment.getApplication());
        // A cookie placed in the store must go out as the request's only Cookie header.
        store.add(HttpCookie.parse("token=t1; Path=/").get(0));
        X2HttpResultVo result = new OKHttpXClientUtil(base + "/ok", OKHttpXClientUtil.METHOD_POST).syncConnectNew(store);
        assertTrue(result.getResponseString(), result.getResponseString().endsWith("cookie=token=t1"));
    }

    @Test
    public void failureNoNetworkAndRefusedConnection() throws IOException {
        X2HttpResultVo failed = new OKHttpXClientUtil(base + "/fail", OKHttpXClientUtil.METHOD_POST).syncConnectNew(null);
        assertEquals(OKHttpXClientUtil.NET_FAILED, failed.getStatus());
        assertTrue(failed.getResponseString().startsWith("POST"));

        int closedPort;
        // Opening and closing a socket yields a port with no listener, so the connection is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        X2HttpResultVo refused = new OKHttpXClientUtil("http://127.0.0.1:" + closedPort + "/", OKHttpXClientUtil.METHOD_POST)
                .syncConnectNew(null);
        assertEquals(OKHttpXClientUtil.NET_FAILED, refused.getStatus());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both WiFi and mobile are marked disconnected.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        // The counter is reset so that only the offline call is measured. It must stay 0, so the
        // client checks the network before it sends anything.
        requests.set(0);
        X2HttpResultVo offline = new OKHttpXClientUtil(base + "/ok", OKHttpXClientUtil.METHOD_POST).syncConnectNew(null);
        assertEquals(OKHttpXClientUtil.NET_NOT_CONNECT, offline.getStatus());
        assertEquals("没有网络", offline.getErrormsg());
        assertEquals(0, requests.get());
    }

    @Test
    public void asyncConnectCallsBackFromAnotherThread() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] called = new Object[2];
        new OKHttpXClientUtil(base + "/ok", OKHttpXClientUtil.METHOD_POST, new OKHttpXClientUtil.NetClientCallback() {
            @Override
            public void execute(int status, String responseText, List<HttpCookie> cookies) {
                called[0] = status;
                called[1] = Thread.currentThread();
                done.countDown();
            }
        }).asyncConnectNew(null);
        // Waits up to 10 s for the callback. A timeout returns false and fails the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, called[0]);
        // The callback must run on a thread other than the test thread.
        assertTrue(called[1] != Thread.currentThread());
    }
}
