/*
 * An immutable HTTP outcome. It carries a status code plus either a body or a message, depending
 * on which factory made it; the other one stays null.
 */
package cn.uc.gamesdk.c.b;

import java.net.HttpURLConnection;

/**
 * Http请求结果
 */
public class HttpResponse {
    private final int code;
    private final byte[] body;
    private final String message;

    private HttpResponse(int code, byte[] body, String message) {
        this.code = code;
        this.body = body;
        this.message = message;
    }

    /**
     * getBody gives null for a response made here, so callers read getMessage instead.
     */
    public static HttpResponse withMessage(int code, String message) {
        return new HttpResponse(code, null, message);
    }

    public static HttpResponse withBody(int code, byte[] body) {
        return new HttpResponse(code, body, null);
    }

    public int getCode() {
        return this.code;
    }

    public byte[] getBody() {
        return this.body;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Only status 200 counts as ok; other 2xx codes such as 204 give false.
     */
    public boolean isOk() {
        return this.code == HttpURLConnection.HTTP_OK;
    }
}
