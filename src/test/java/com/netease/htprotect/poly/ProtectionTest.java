/*
 * Robolectric tests that drive HtpManager, the Java and NDK crash reporters and PostRequestTask
 * against the SDK stubs, and check the results against a loopback HTTP server. Each test gets a
 * fresh server from startServer. stopServer closes it afterwards. The server echoes every request
 * as one line of text and records it in received, so one string comparison covers the method, the
 * codec headers, the query and the body. HtpManager keeps its ids in static fields that the tests
 * write directly and that carry over between tests. Any test that relies on them must therefore
 * work from whatever value is already there.
 */
package com.netease.htprotect.poly;

import android.app.Application;
import android.provider.Settings;

import com.netease.htprotect.util.DataChecks;
import com.netease.mobsec.necrash.JavaCrashReporter;
import com.netease.mobsec.necrash.NdkCrashReporter;
import com.netease.mobsec.necrash.PostRequestTask;
import com.netease.nis.basesdk.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProtectionTest {
    /**
     * A lowercase, hyphenated UUID. The getter test builds its near-miss variants from it.
     */
    private static final String UUID = "0f8fad5b-d9cb-469f-a165-70867728950e";

    /**
     * OaidHelper reads ANDROID_ID through this application's content resolver, so the id test sets
     * the OAID by writing Settings.Secure here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Gets one entry for each request the server answered. The post-task test counts it to prove
     * that the rejected tasks sent nothing.
     */
    private final List<String> received = new ArrayList<>();
    private HttpServer server;
    private String url;

    /** A loopback server that answers with what it got, and 500 on /fail. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Format is "METHOD mode flag rawQuery body". getFirst gives null for a missing
            // header, and getRawQuery gives null when there is no query, so a plain form POST
            // echoes as "POST null null null crash=a%26b".
            String got = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Codec-Mode") + " "
                    + exchange.getRequestHeaders().getFirst("X-Codec-Flag") + " " + exchange.getRequestURI().getRawQuery()
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(got);
            byte[] answer = got.getBytes(StandardCharsets.UTF_8);
            // /fail answers 500 so the onError path of HttpUtil can be tested. The echo always
            // holds at least the separating spaces, so its length is never 0, which HttpServer
            // would treat as chunked.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Waits for a new session id because it may be stored after startIdFetch returns. It polls
     * every 10 ms for at most 500 rounds, about 5 s. The check is by reference against the value
     * read before the call, so it works whatever an earlier test left in the field. The result
     * goes through getSessionId, so a non-UUID comes back as "".
     */
    private static String fetchIds() throws Exception {
        String before = HtpManager.sessionId;
        HtpManager.startIdFetch(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 500 && HtpManager.sessionId == before; i++) {
            Thread.sleep(10);
        }
        return HtpManager.getSessionId();
    }

    @Test
    public void idFetchStoresTheOaidThenASessionId() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        assertTrue(DataChecks.isUuid(fetchIds()));
        // fetchIds waits only on sessionId, so the OAID must already be stored by the time the
        // session id changes.
        assertEquals("a1b2c3d4e5f60718", HtpManager.getOaid());
        // A value that must read back as "" from getOaid. The second fetch runs only so that this
        // new ANDROID_ID is read; its session id is ignored.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0000000012345678");
        fetchIds();
        assertEquals("", HtpManager.getOaid());
    }

    @Test
    public void theGettersKeepToTheDataCheckRules() {
        // The list mixes null, the empty string, the UUID, the UUID in uppercase, with underscores
        // and with one extra character, and short key-like strings. Each expectation is computed
        // by DataChecks itself, so the getters are tied to those rules rather than to fixed
        // answers.
        for (String value : Arrays.asList(null, "", UUID, UUID.toUpperCase(), UUID.replace('-', '_'), UUID + "0",
                "a1b2c3d4e5f6071", "a1b2c3d4e5f60718", "00000000e5f60718", "0000000")) {
            HtpManager.sessionId = value;
            HtpManager.oaid = value;
            assertEquals(DataChecks.isUuid(value) ? value : "", HtpManager.getSessionId());
            assertEquals(DataChecks.isValidKey(value) ? value : "", HtpManager.getOaid());
        }
    }

    @Test
    public void requestsTakeTheModeOnePathOnlyForModeOne() {
        // "v 1" must reach the server as "v+1", form-encoded by HttpUtil.toForm.
        HashMap<String, String> params = new HashMap<>(Collections.singletonMap("k", "v 1"));
        // Mode 1 takes the "one" path. The flag comes through as X-Codec-Flag, and a GET has an
        // empty body, which leaves the trailing space.
        assertEquals("GET one 5 k=v+1 ", new String(HtpManager.sendRequest(url, params, 1, 5)));
        // Mode 2 here and mode 0 below both take the default path: any mode other than 1 does.
        assertEquals("GET default 5 k=v+1 ", new String(HtpManager.sendRequest(url, params, 2, 5)));
        byte[] data = "body".getBytes();
        // The bytes variant POSTs the data as the body.
        assertEquals("POST one 6 k=v+1 body", new String(HtpManager.sendBytesRequest(data, url, params, 1, 6)));
        assertEquals("POST default 6 k=v+1 body", new String(HtpManager.sendBytesRequest(data, url, params, 0, 6)));
    }

    @Test
    public void clicksAndCallbacksGoThroughTheSdk() {
        // The ClickHelper stub always starts with 0 and records nothing, so these are fixed.
        assertEquals(0, HtpManager.startHook2());
        assertEquals("", HtpManager.getClickInfos2());
        List<String> heard = new ArrayList<>();
        HtpManager.setCallback((reason, modules) -> heard.add(reason + " " + modules));
        HtpManager.notifyCallback(3, "hook");
        // After the callback is cleared, notifyCallback must neither throw nor reach the old
        // listener, so heard keeps only the first event.
        HtpManager.setCallback(null);
        HtpManager.notifyCallback(4, "none");
        assertEquals(Collections.singletonList("3 hook"), heard);
    }

    @Test
    public void javaCrashesAreReportedUnlessFilteredAndAlwaysHandedOn() throws Exception {
        // init replaces the process-wide default handler. It is restored in finally so that later
        // tests do not run through this reporter.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before init so that initialize keeps this handler as the previous one. Every
        // crash is then handed on to it, reported or not.
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> handedOn.add(crash));
        try {
            JavaCrashReporter reporter = new JavaCrashReporter();
            reporter.init(app, "key", "1.0", "vivo", 42L, new ArrayList<>(Collections.singletonList("KnownIssue")));
            // The second message holds the filter keyword, so it is handed on but not logged.
            for (RuntimeException crash : Arrays.asList(new IllegalStateException("boom"), new IllegalStateException("KnownIssue"))) {
                Thread crashing = new Thread(() -> {
                    throw crash;
                });
                crashing.start();
                // The uncaught handler runs on the crashing thread before that thread ends, so
                // join ensures both crashes were handled before the assertions.
                crashing.join();
            }
            assertEquals(2, handedOn.size());
            List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("NECrash");
            assertEquals(1, reports.size());
            assertTrue(reports.get(0).msg.contains("boom"));
            Map report = reporter.buildCrashInfo("trace");
            // The first five values come from init arguments and the test application. Time- and
            // device-dependent fields are only checked for presence.
            assertEquals(Arrays.asList("trace", "java", "1.0", "vivo", "Game", "com.calverix.slsk.vivo", 42L),
                    Arrays.asList(report.get("crash"), report.get("type"), report.get("versionName"), report.get("channel"),
                            report.get("appName"), report.get("packageName"), report.get("startTime")));
            assertTrue(report.containsKey("crashTime") && report.containsKey("model") && report.containsKey("osVersion"));
            // With the keyword list null, nothing is filtered, so the message rejected earlier now
            // passes.
            reporter.filterKeywords = null;
            assertTrue(reporter.interceptHandleException(new IllegalStateException("KnownIssue")));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void ndkCrashesKeepTheKeysAndUseTheSameFilter() {
        NdkCrashReporter reporter = new NdkCrashReporter();
        reporter.init(app, "key", "provider", "1.0", "vivo", 42L, new ArrayList<>(Collections.singletonList("libknown.so")));
        // The NDK base stub logs both keys at initialize, so this shows they were passed on in
        // order.
        assertTrue(ShadowLog.getLogsForTag("NECrash").get(0).msg.contains("key / provider"));
        assertTrue(reporter.interceptHandleException("SIGSEGV in libgame.so"));
        assertFalse(reporter.interceptHandleException("SIGSEGV in libknown.so"));
        // An empty message matches no keyword and is reported.
        assertTrue(reporter.interceptHandleException(""));
        assertEquals("ndk", reporter.buildCrashInfo("SIGSEGV").get("type"));
    }

    @Test
    public void postTasksSendTheFormAndRelayTheAnswer() {
        List<String> answers = new ArrayList<>();
        // Records each outcome as text so that order and count can be checked together.
        HttpUtil.ResponseCallBack callback = new HttpUtil.ResponseCallBack() {
            @Override
            public void onSuccess(String response) {
                answers.add("ok " + response);
            }

            @Override
            public void onError(int code, String msg) {
                answers.add(code + " " + msg);
            }
        };
        Map<String, String> params = Collections.singletonMap("crash", "a&b");
        // The '&' is encoded, so "a&b" stays one field. The form POST sends no codec headers and
        // no query, hence the three nulls.
        new PostRequestTask(params, url + "/report", callback).run();
        // A 500 reaches onError with the server's standard reason phrase.
        new PostRequestTask(params, url + "/fail", callback).run();
        // An empty url, null params and a null callback must each end without a request and
        // without a callback, as the two counts below require.
        new PostRequestTask(params, "", callback).run();
        new PostRequestTask(null, url, callback).run();
        new PostRequestTask(params, url, null).run();
        assertEquals(Arrays.asList("ok POST null null null crash=a%26b", "500 Internal Server Error"), answers);
        assertEquals(2, received.size());
    }
}
