/*
 * Runs a local HTTP server that records each request body and answers with 答复 in UTF-8, gzipped
 * with a Content-Encoding header on the /gzip path. It then checks crash reports, onErr with no
 * address or a dead server, and HttpUtils posting. Each test gets a fresh server, and the default
 * uncaught-exception handler and MobileAgent.debugEnabled are put back afterwards because both are
 * process-wide.
 */
package com.chinaMobile.smsmm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/** Crash reports through MobileAgent, and HttpUtils against a local server. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private HttpServer server;
    /**
     * The handler runs on the server's own thread, so the body list is synchronized.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
    private Context context;
    private Thread.UncaughtExceptionHandler saved;

    @Before
    public void startServer() throws IOException {
        context = RuntimeEnvironment.getApplication();
        saved = Thread.getDefaultUncaughtExceptionHandler();
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] answer = "答复".getBytes("UTF-8");
            if (exchange.getRequestURI().getPath().equals("/gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(answer);
                }
                answer = zipped.toByteArray();
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            // The length sent is that of the bytes actually written, gzipped or not.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        Thread.setDefaultUncaughtExceptionHandler(saved);
        MobileAgent.debugEnabled = false;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void setReportUrl(String url) {
        context.getSharedPreferences("smsMoblieAgent_sys_config", Context.MODE_PRIVATE)
                .edit().putString("MOBILE_REPORT_URL", url).commit();
    }

    @Test
    public void uncaughtExceptionIsReportedAndHandedOn() {
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        setReportUrl(url("/report"));
        // init runs twice, yet one crash must give exactly one report and one hand-on to the
        // handler set above.
        CrashHandler.getInstance().init(context);
        CrashHandler.getInstance().init(context);
        RuntimeException crash = new RuntimeException("skater crashed");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // The body is already there when uncaughtException returns, which relies on onErr waiting
        // for its worker thread.
        assertEquals(1, bodies.size());
        assertTrue(bodies.get(0).contains("skater crashed"));
        // No app key is stored, so the report carries 00000.
        assertTrue(bodies.get(0).contains("\"appkey\":\"00000\""));
        assertEquals(1, handedOn.size());
        assertEquals(crash, handedOn.get(0));
    }

    @Test
    public void onErrWithoutAddressOrWithDeadServerNeitherPostsNorThrows() {
        MobileAgent.onErr(context, "no address");
        // Nothing is expected to listen on port 1, so the post fails inside the worker and onErr
        // still returns normally.
        setReportUrl("http://127.0.0.1:1/report");
        MobileAgent.onErr(context, "dead server");
        assertTrue(bodies.isEmpty());
    }

    @Test
    public void postSendsUtf8AndReadsGzipAndPlainAnswers() {
        MobileAgent.debugEnabled = true;
        HttpUtils.post(url("/plain"), "{\"名\":1}");
        HttpUtils.post(url("/gzip"), "{}");
        assertEquals("{\"名\":1}", bodies.get(0));
        // With debugEnabled on, HttpUtils logs under this tag, and entries 1 and 3 hold the
        // decoded answers to the plain and gzip posts.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobileURLConnetion");
        assertEquals("答复", logs.get(1).msg);
        assertEquals("答复", logs.get(3).msg);
        assertThrows(IOException.class,
                () -> HttpUtils.readGzipBytes(new ByteArrayInputStream(new byte[] {1, 2, 3})));
        assertArrayEquals(new byte[] {1, 2}, HttpUtils.readBytes(new ByteArrayInputStream(new byte[] {1, 2})));
    }
}
