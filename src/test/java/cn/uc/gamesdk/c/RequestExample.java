/*
 * Sends three requests through SimpleRequest to a local ServiceServer and prints each reply as
 * JSON; the last request uses an empty service path. The server's URL reaches the code through the
 * system property that UrlResolver reads, so it is set before the first send.
 */
package cn.uc.gamesdk.c;

import cn.gundam.sdk.shell.param.Params;
import cn.uc.gamesdk.c.a.UrlResolver;

import com.mimevex.kjykt.standin.ServiceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: sealed requests through SimpleRequest to the stand-in service server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestExample {
    static class Greeting extends Params {
        @Key("text")
        String text;

        Greeting(String text) {
            this.text = text;
        }
    }

    @Test
    public void run() throws Exception {
        ServiceServer server = new ServiceServer();
        System.setProperty(UrlResolver.BASE_URL_PROPERTY, server.url());
        System.out.println("== stand-in server at " + server.url());
        try {
            System.out.println("== greeting.hello {text: hello}: "
                    + SimpleRequest.create("greeting.hello").send(new Greeting("hello")).toJsonObject());
            System.out.println("== greeting.bye {text: goodbye}: "
                    + SimpleRequest.create("greeting.bye").send(new Greeting("goodbye")).toJsonObject());
            System.out.println("== empty service path: "
                    + SimpleRequest.create("").send(new Greeting("nowhere")).toJsonObject());
        } finally {
            // Clearing the property and stopping the server in finally means a failed send does
            // not leave either one behind for later tests in the same JVM.
            System.clearProperty(UrlResolver.BASE_URL_PROPERTY);
            server.stop();
        }
    }
}
