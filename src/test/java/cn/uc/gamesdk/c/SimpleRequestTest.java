/*
 * Checks the result codes that SimpleRequest and HttpRequest give. A live ServiceServer yields a
 * decoded reply; no network gives -3; an HTTP error or a refused connection gives -5; a missing
 * base URL or service path gives -9999; a cancelled request gives -11. Each test gets its own
 * server, whose URL is passed through the system property that UrlResolver reads.
 */
package cn.uc.gamesdk.c;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import cn.gundam.sdk.shell.param.Params;
import cn.uc.gamesdk.c.a.UrlResolver;
import cn.uc.gamesdk.c.b.HttpRequest;

import com.mimevex.kjykt.standin.ServiceServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleRequestTest {
    /**
     * Serializes to {"text":"hello"}, which the test expects the server to echo back under
     * data.received.
     */
    static class Greeting extends Params {
        @Key("text")
        String text = "hello";
    }

    private ServiceServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, since httpErrorOrNothingListeningGivesMinus5 stops the one
        // it is given.
        server = new ServiceServer();
        System.setProperty(UrlResolver.BASE_URL_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        // Clears the property so a test that removed or changed it cannot affect the next one;
        // tearDown stops the server even where the test already did.
        System.clearProperty(UrlResolver.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void sendGetsTheServersReplyToThisRequest() throws Exception {
        JSONObject reply = SimpleRequest.create("greeting.hello").send(new Greeting()).toJsonObject();

        // The test expects code 0 and message ok on success, with data naming the service called
        // and echoing the request's fields.
        assertEquals(0, reply.getInt("code"));
        assertEquals("ok", reply.getString("message"));
        JSONObject data = reply.getJSONObject("data");
        assertEquals("greeting.hello", data.getString("service"));
        assertEquals("hello", data.getJSONObject("received").getString("text"));
    }

    @Test
    public void noNetworkGivesMinus3() throws Exception {
        ConnectivityManager manager = RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        // With no active network, NetworkUtil.isConnected gives false, and the request is expected
        // to end with -3.
        shadowOf(manager).setActiveNetworkInfo(null);

        assertEquals(-3, code(SimpleRequest.create("greeting.hello").send(new Greeting())));
    }

    @Test
    public void httpErrorOrNothingListeningGivesMinus5() throws Exception {
        // The stand-in server answers 400 to a body that doesn't open.
        assertEquals(-5, new HttpRequest().setUrl(server.url() + "/greeting.hello")
                .send("not sealed".getBytes()).getCode());

        // Once the server is stopped nothing listens on its port, so the connection attempt is
        // refused.
        server.stop();
        assertEquals(-5, code(SimpleRequest.create("greeting.hello").send(new Greeting())));
    }

    @Test
    public void noBaseUrlOrServicePathGivesMinus9999() throws Exception {
        assertEquals(-9999, code(SimpleRequest.create("").send(new Greeting())));

        // With the property cleared, UrlResolver gives empty text, and that is expected to give
        // -9999 just as an empty service path does.
        System.clearProperty(UrlResolver.BASE_URL_PROPERTY);
        assertEquals(-9999, code(SimpleRequest.create("greeting.hello").send(new Greeting())));
    }

    @Test
    public void cancelAbortsARunningRequestAsMinus11() throws Exception {
        // A loopback socket that accepts a connection but never answers; port 0 lets the system
        // pick a free port.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            HttpRequest request = new HttpRequest()
                    .setUrl("http://127.0.0.1:" + silent.getLocalPort() + "/x");
            int[] code = new int[1];
            // The send blocks on its own thread, and the one-element array carries its result code
            // out of the lambda.
            Thread sender = new Thread(() -> code[0] = request.send("body".getBytes()).getCode());
            sender.start();
            try (Socket accepted = silent.accept()) {
                // Wait for the whole request, body last, then for the sender to wait on a reply
                // that never comes.
                StringBuilder received = new StringBuilder();
                int c;
                // The loop also stops at end of stream; appending one char per byte assumes the
                // request bytes are ASCII.
                while (!received.toString().endsWith("body")
                        && (c = accepted.getInputStream().read()) != -1) {
                    received.append((char) c);
                }
                Thread.sleep(200);
                request.cancel();
                // The join is bounded at 5 seconds, so if cancel does not work, code[0] stays 0
                // and the assertion fails instead of the test hanging.
                sender.join(5000);
            }
            assertEquals(-11, code[0]);
        }
    }

    /**
     * Reads the code from a reply's JSON form.
     */
    private static int code(SimpleResponse reply) throws Exception {
        return reply.toJsonObject().getInt("code");
    }
}
