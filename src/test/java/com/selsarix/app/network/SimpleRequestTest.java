/*
 * Checks the app's signed POST against a throwaway local HTTP server. Each test starts the server,
 * points the app's "api_base" setting at it, and records the listener callbacks a request reaches,
 * in order. The signing test rebuilds the expected signature by hand. The reply test relies on the
 * cache carried from one call to the next.
 */
package com.selsarix.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.util.ArrayMap;

import com.selsarix.app.AppTestBase;
import com.selsarix.app.utils.Md5Util;
import com.selsarix.app.utils.SpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** The signed POST every screen uses, over real loopj requests to a server on 127.0.0.1. */
public class SimpleRequestTest extends AppTestBase {
    /**
     * Count of /ok replies sent. Each reply's n equals this count after the increment, so a cached
     * body shows which reply it was.
     */
    private HttpServer server;
    private int served;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, which is read back when api_base is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Three canned bodies: /ok gets a success envelope numbered by served, /refused gets
            // an error envelope with status 1002, and every other path gets HTML that isn't JSON.
            byte[] body = (path.equals("/ok") ? "{\"status\":0,\"msg\":\"\",\"data\":{\"n\":" + ++served + "}}"
                    : path.equals("/refused") ? "{\"status\":1002,\"msg\":\"密码错误\"}" : "<html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Must be stored before any request, since it decides where requests go.
        SpUtil.putString("api_base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void signIsTheMd5OfTheValuesInKeyOrderFollowedByTheKey() {
        SpUtil.putString("sign_key", "secret");
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pwd", "p");
        map.put("AutoTender", "t");
        // signParams adds the common keys to map itself, which is why the loop below sees them.
        String body = NetRequestUtil.signParams(map).toString();

        // The common keys join the signature but not the body; upper case sorts before lower case.
        StringBuilder joined = new StringBuilder();
        // TreeMap orders keys by char code, so "AutoTender" sorts before "pwd" and its value t
        // comes first.
        for (String value : new TreeMap<>(map).values()) {
            joined.append(value);
        }
        assertTrue(map.containsKey("client") && joined.toString().startsWith("t"));
        assertFalse(body.contains("client="));
        assertTrue(body, body.contains("sign=" + Md5Util.md5(joined + "secret")));
    }

    @Test
    public void repliesReachTheirBranchesAndSuccessIsCachedForTheNextStartAndOffline() {
        // Empty start value: nothing is cached for /ok yet.
        assertEquals("[start , success 1, finish]", call("/ok").toString());
        // The second call starts with the first reply's body (n=1), then the new reply (n=2)
        // arrives.
        assertEquals("[start {\"status\":0,\"msg\":\"\",\"data\":{\"n\":1}}, success 2, finish]", call("/ok").toString());
        assertEquals("[start , empty 1002 密码错误, finish]", call("/refused").toString());
        // An HTML body can't be parsed, so it reaches onSuccessEmpty with -1.
        assertTrue(call("/broken").get(1).startsWith("empty -1 "));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        List<String> offline = new ArrayList<>();
        SimpleRequest.requestPost(false, "/ok", null, 0, recorder(offline));
        // Checked without waiting, so these events are already recorded when requestPost returns.
        // There is no success, and served stays 2, so the server was never asked.
        assertEquals("[start {\"status\":0,\"msg\":\"\",\"data\":{\"n\":2}}, finish]", offline.toString());
        assertEquals(2, served);
    }

    /** A shared-cache request; the events it reached, in order. */
    private static List<String> call(String path) {
        List<String> events = new ArrayList<>();
        SimpleRequest.requestPost(false, path, null, 0, recorder(events));
        // Blocks until onFinish, which every reply path shown here reaches last.
        waitFor(() -> events.contains("finish"));
        return events;
    }

    private static SimpleRequest.ResponseHandlerListener recorder(final List<String> events) {
        return new SimpleRequest.ResponseHandlerListener() {
            public void onStart(String cacheValue, int requestCode) {
                events.add("start " + cacheValue);
            }

            public void onFinish(int requestCode) {
                events.add("finish");
            }

            public void onSuccess(String content, int requestCode) {
                // Keeps only the n number, so a body with "n":2 becomes "success 2".
                events.add("success " + content.replaceAll(".*\"n\":(\\d+).*", "$1"));
            }

            public void onSuccessEmpty(int status, String msg, int requestCode) {
                events.add("empty " + status + " " + msg);
            }

            public void onFailure(int statusCode, String content, String errorMsg, int requestCode) {
                events.add("failure " + statusCode + " " + errorMsg);
            }
        };
    }
}
