/*
 * Tests the app's HttpHelper Retrofit client against an in-process com.sun HttpServer on a free
 * loopback port. setUp initializes AppUtils and KVUtils, stores a device id, and registers one
 * handler that records each request into seen. The handler answers by path: a success with a
 * session cookie, business code 1302 with another cookie, or an empty 500 for anything else. call
 * subscribes and pumps the main looper until Recorder holds a result, then each test checks the
 * callback outcome and what the server saw.
 */
package com.evvolor.edulist.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evvolor.edulist.core.bean.IdiomTipsAnswerBean;
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack;
import com.evvolor.edulist.core.mvp.ResponseModel;
import com.evvolor.edulist.core.service.RetrofitApi;
import com.evvolor.edulist.core.utils.AppUtils;
import com.evvolor.edulist.core.utils.KVUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

/**
 * Requests through the app's own HttpHelper client (interceptors, converters, Rx adapter) to a
 * tiny local server, answered through NewSubscriberCallBack on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpHelperTest {

    private HttpServer server;
    private RetrofitApi api;
    /** What the server saw: "path", "body" and the request headers by name. */
    private final Map<String, String> seen = new ConcurrentHashMap<>();

    /** Records onSuccess as "ok" (keeping the data) and onError as "<code>:<msg>". */
    private static class Recorder<T> extends NewSubscriberCallBack<T> {
        /**
         * Polled by call's loop; volatile makes a write from another thread visible there.
         */
        volatile String result;
        T data;

        @Override
        protected void onSuccess(T t) {
            data = t;
            result = "ok";
        }

        @Override
        protected void onError(int code, String msg) {
            result = code + ":" + msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        KVUtils.init(app);
        // Expected back as the DEVICEID header in the success test.
        KVUtils.putString("edu_device_id", "device-1");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("path", exchange.getRequestURI().getPath());
            seen.put("method", exchange.getRequestMethod());
            // The body is URL-decoded, so form fields compare as plain text such as
            // levelId=7&content=画蛇添足.
            seen.put("body", URLDecoder.decode(readAll(exchange.getRequestBody()), "UTF-8"));
            // Names are upper-cased and only the first value is kept, so tests read DEVICEID or
            // COOKIE whatever case the client sent; the lowercase keys path, method and body
            // cannot collide with them.
            exchange.getRequestHeaders().forEach((name, values) -> seen.put(name.toUpperCase(), values.get(0)));
            String path = exchange.getRequestURI().getPath();
            String json;
            int status = 200;
            if (path.equals("/user/idiom/tipsanswer")) {
                exchange.getResponseHeaders().add("Set-Cookie", "SESSION=s1; Path=/");
                json = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"freeTipsCount\":\"3\"}}";
            } else if (path.equals("/user/guess/submit")) {
                exchange.getResponseHeaders().add("Set-Cookie", "theme=dark; Path=/");
                json = "{\"code\":1302,\"msg\":\"没有机会了\",\"data\":null}";
            } else {
                status = 500;
                json = "";
            }
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // A length of -1 tells HttpExchange there is no body, which is how the empty 500 is
            // sent.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // A service bound to this test's server port, built again for each test.
        api = HttpHelper.getInstance().getService(RetrofitApi.class,
                "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Subscribes, then runs the main looper until the callback has answered. */
    private static <T> Recorder<T> call(Observable<ResponseModel<T>> observable) throws Exception {
        Recorder<T> recorder = new Recorder<>();
        observable.subscribe(recorder);
        // At most 250 rounds with 20 ms sleeps, about 5 s, before a still-null result fails the
        // assertion.
        for (int i = 0; i < 250 && recorder.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", recorder.result);
        return recorder;
    }

    @Test
    public void successGoesToOnSuccessWithCommonHeaders() throws Exception {
        Recorder<IdiomTipsAnswerBean> recorder = call(api.getIdiomTipsAnswer());

        assertEquals("ok", recorder.result);
        // "3" arrives as text; IntTypeAdapter reads it as an int.
        assertEquals(3, recorder.data.getFreeTipsCount());
        assertEquals("POST", seen.get("method"));
        assertEquals("/user/idiom/tipsanswer", seen.get("path"));
        // Comes from the device id stored in KVUtils during setUp.
        assertEquals("device-1", seen.get("DEVICEID"));
        // The VERSION_CODE header must equal the package's long version code as text.
        assertEquals(String.valueOf(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).getLongVersionCode()),
                seen.get("VERSION_CODE"));
        assertNotNull(seen.get("VERSION_NAME"));
        assertNotNull(seen.get("CHANNEL"));
    }

    @Test
    public void businessErrorCodeGoesToOnErrorAndFormFieldsAreKept() throws Exception {
        Recorder<?> recorder = call(api.submitGuessAnswer(7, "画蛇添足"));

        // HTTP 200 carrying code 1302 still reaches onError with the server's own code and msg.
        assertEquals("1302:没有机会了", recorder.result);
        assertEquals("levelId=7&content=画蛇添足", seen.get("body"));
    }

    @Test
    public void httpErrorStatusGoesToOnErrorWithItsCode() throws Exception {
        Recorder<?> recorder = call(api.getGuessLevelList());

        // Only the part before the first colon, the HTTP status, is checked.
        assertEquals("500", recorder.result.split(":")[0]);
    }

    @Test
    public void aNewCookieKeepsTheSessionCookie() throws Exception {
        // The first request sets SESSION and the second sets theme; seen holds the last request's
        // headers, so the third must carry both cookies, showing the new cookie was added rather
        // than replacing the first.
        call(api.getIdiomTipsAnswer());
        call(api.submitGuessAnswer(7, "画蛇添足"));
        call(api.getGuessLevelList());

        assertTrue(seen.get("COOKIE").contains("SESSION=s1"));
        assertTrue(seen.get("COOKIE").contains("theme=dark"));
    }
}
