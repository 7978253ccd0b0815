package cn.uc.gamesdk.c.b;

import java.net.HttpURLConnection;

/**
 * Http请求结果
 */
public class b {
    private final int code;
    private final byte[] body;
    private final String message;

    private b(int code, byte[] body, String message) {
        this.code = code;
        this.body = body;
        this.message = message;
    }

    public static b a(int code, String message) {
        return new b(code, null, message);
    }

    public static b a(int code, byte[] body) {
        return new b(code, body, null);
    }

    public int a() {
        return this.code;
    }

    public byte[] b() {
        return this.body;
    }

    public String c() {
        return this.message;
    }

    public boolean d() {
        return this.code == HttpURLConnection.HTTP_OK;
    }
}
