/*
 * Sends real requests through RxHttp to a JDK HttpServer on a free loopback port, and points
 * ApiPaths.baseUrl at that server before each test. The handler records every exchange and answers
 * 200 with whatever JSON the test last put in reply. This lets the tests check both sides of a
 * call: what the client sent (path, query, and the API-Token and User-Agent headers taken from
 * AccountPreferences), and how LoginParser turns the envelope into a LoginBean or a
 * ParseException. The 40001 case also checks that a "logout" broadcast carries the server's
 * message.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.course.pay.ApiPaths;
import com.ixmetix.qker.moudle.login.models.LoginBean;
import com.ixmetix.qker.moudle.main.precents.LoginParser;
import com.ixmetix.qker.moudle.storage.AccountPreferences;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import rxhttp.AwaitKt;
import rxhttp.IAwait;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.RxHttp;

/** A request through the app's RxHttpInit headers and ResponseParser envelope, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The handler runs on the server's threads while the test thread reads these, hence the
     * copy-on-write list and the volatile reply.
     */
    private final List<HttpExchange> exchanges = new CopyOnWriteArrayList<>();
    private volatile String reply = "";
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and the actual port is read back for the base
        // address below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchanges.add(exchange);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // The declared length is the UTF-8 byte count, not the string length, because the
            // Chinese messages take several bytes per character.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ApiPaths.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    private LoginBean userDetails() throws InterruptedException {
        IAwait<LoginBean> call = AwaitKt.toParser(RxHttp.get(ApiPaths.userDetails).add("from", "test"), new LoginParser());
        // runBlocking drives the suspending await on the test thread, so this method either
        // returns the parsed bean or throws the ParseException straight into assertThrows.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.await(continuation));
    }

    @Test
    public void sendsStoredTokenAndAgentAndReturnsTheDataOf200() throws Exception {
        new AccountPreferences(app).saveToken("token-7");
        new AccountPreferences(app).saveAgent("1.0 NetType/WIFI");
        reply = "{\"errorCode\":200,\"message\":\"ok\",\"data\":{\"nickname\":\"Ann\",\"uid\":7}}";

        LoginBean bean = userDetails();

        assertEquals("Ann", bean.getNickname());
        assertEquals(7, bean.getUid());
        // Each test makes one request, so the first recorded exchange is the userDetails call.
        HttpExchange request = exchanges.get(0);
        assertEquals("/api/v1/user/details?from=test", request.getRequestURI().toString());
        assertEquals("token-7", request.getRequestHeaders().getFirst("API-Token"));
        assertEquals("1.0 NetType/WIFI", request.getRequestHeaders().getFirst("User-Agent"));
    }

    @Test
    public void errorEnvelopeOrMissingDataThrowsParseExceptionWithCodeAndMessage() {
        reply = "{\"errorCode\":10001,\"message\":\"请先绑定手机号\",\"data\":null}";
        ParseException error = assertThrows(ParseException.class, this::userDetails);
        assertEquals("10001", error.getErrorCode());
        assertEquals("请先绑定手机号", error.getMessage());

        // An envelope with code 200 but null data still fails, and the exception carries that 200
        // as its error code.
        reply = "{\"errorCode\":200,\"message\":\"空\",\"data\":null}";
        assertEquals("200", assertThrows(ParseException.class, this::userDetails).getErrorCode());
    }

    @Test
    public void code40001BroadcastsLogoutWithTheServerMessage() {
        List<String> messages = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("logout"), Context.RECEIVER_NOT_EXPORTED);
        reply = "{\"errorCode\":40001,\"message\":\"登录已失效\"}";

        assertEquals("40001", assertThrows(ParseException.class, this::userDetails).getErrorCode());
        // Broadcast delivery waits on the main looper, so it is idled before the receiver's list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("登录已失效"), messages);
    }
}
