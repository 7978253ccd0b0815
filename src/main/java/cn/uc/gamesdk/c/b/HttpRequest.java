/*
 * Performs one HTTP exchange with HttpURLConnection and turns each failure into an HttpResponse
 * with a negative code instead of an exception. send checks connectivity; doRequest opens a
 * connection, through the system default proxy when one is set, writes the body and reads the
 * whole reply. The connection and canceled fields are shared by send, doRequest and cancel, so
 * cancel can interrupt a running exchange by disconnecting it. Defaults are POST with 10-second
 * connect and read timeouts. Setters return this for chaining and ignore empty or non-positive
 * values.
 */
package cn.uc.gamesdk.c.b;

import android.text.TextUtils;

import cn.gundam.sdk.shell.util.IOUtil;
import cn.gundam.sdk.shell.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Http请求<br>
 * 只负责发送一次请求，不负责解析地址以及加解密<br>
 * 使用方式<br>
 * <code>
 *  new HttpRequest().setUrl(url).send(payload)
 * </code>
 */
public class HttpRequest {
    private static final int DEFAULT_TIMEOUT_SECONDS = 10;
    private static final String DEFAULT_USER_AGENT = "UC";

    public enum HttpMethod {
        GET, POST;
    }

    private String url;
    /**
     * Null until setUserAgent is given a non-empty value.
     */
    private String userAgent;
    private HttpURLConnection connection;
    private HttpMethod method;
    private int timeoutMillis;
    /**
     * Reset to false at the start of each send. It is set by cancel, which doRequest also calls
     * after a successful exchange, so it stays true between sends.
     */
    private boolean canceled = false;

    public HttpRequest() {
        this.setTimeoutSeconds(DEFAULT_TIMEOUT_SECONDS);
        this.setMethod(HttpRequest.HttpMethod.POST);
    }

    public HttpRequest setTimeoutSeconds(int sec) {
        if (sec <= 0) {
            return this;
        }
        // Stored in milliseconds, e.g. 10 becomes 10000. Zero or less keeps the previous value.
        this.timeoutMillis = sec * 1000;
        return this;
    }

    public HttpRequest setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        this.url = url;
        return this;
    }

    public HttpRequest setUserAgent(String useragent) {
        if (TextUtils.isEmpty(useragent)) {
            return this;
        }
        this.userAgent = useragent;
        return this;
    }

    public HttpRequest setMethod(HttpRequest.HttpMethod method) {
        this.method = method;
        return this;
    }

    /**
     * The flag is set before disconnecting, so the IOException the disconnect causes in a running
     * request is reported as -11. The next send resets it.
     */
    public void cancel() {
        // Read before the flag is set, because isRequestActive is false once canceled is true. A
        // second cancel therefore does not disconnect again.
        boolean active = this.isRequestActive();
        this.canceled = true;
        if (active) {
            this.connection.disconnect();
        }
        this.connection = null;
    }

    private boolean isRequestActive() {
        return !this.canceled && this.connection != null;
    }

    public HttpResponse send(byte[] body) {
        HttpResponse response = null;
        this.canceled = false;
        // When NetworkUtil.isConnected() is false, no connection is attempted and -3 is returned.
        if (NetworkUtil.isConnected()) {
            try {
                response = this.doRequest(body);
            } catch (IOException ioe) {
                // A disconnect's IOException is told apart from a real network error only by the
                // flag that cancel set.
                if (this.canceled) {
                    //被取消
                    response = HttpResponse.withMessage(-11, "取消请求");
                } else {
                    //其他异常
                    response = HttpResponse.withMessage(-5, "网络异常");
                }
                // Drops the connection after any failure. If the request was already canceled,
                // this only clears the field.
                this.cancel();
            }
        } else {
            response = HttpResponse.withMessage(-3, "没有网络");
        }
        return response;
    }

    private HttpResponse doRequest(byte[] body) throws IOException {
        HttpResponse response = null;
        // Because setUrl ignores empty values, this branch is reached only when no URL was ever
        // set, and returns -20.
        if (!TextUtils.isEmpty(this.url)) {
            URL url = new URL(this.url);
            Proxy proxy = this.getProxy();
            HttpURLConnection connection;
            if (proxy != null) {
                connection = (HttpURLConnection) url.openConnection(proxy);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }

            //  设置基本请求参数
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(this.timeoutMillis);
            connection.setReadTimeout(this.timeoutMillis);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            connection.setRequestProperty("User-Agent", this.userAgent);
            // Stored before any I/O so cancel can disconnect it. After the exchange, doRequest
            // calls cancel to close it, which leaves canceled true until the next send.
            this.connection = connection;
            //  读写数据
            response = this.writeAndRead(body);
            //  用完直接关闭
            this.cancel();
        } else {
            response = HttpResponse.withMessage(-20, "请求地址为空");
        }
        return response;
    }

    /**
     * 写入请求参数，读取返回
     */
    private HttpResponse writeAndRead(byte[] body) throws IOException {
        // Uses a local copy because cancel sets the field to null. A disconnect instead surfaces
        // as an IOException from the streams.
        HttpURLConnection _connection = this.connection;
        DataOutputStream writer = new DataOutputStream(_connection.getOutputStream());
        writer.write(body);
        writer.flush();
        writer.close();

        // HttpURLConnection.getInputStream throws IOException for error statuses, so such replies
        // reach send as -5, or -11 if canceled, rather than as a body.
        int responseCode = _connection.getResponseCode();
        byte[] data = this.readFully(_connection.getInputStream());
        return HttpResponse.withBody(responseCode, data);
    }

    /**
     * 读取输入流，返回字节数组
     */
    private byte[] readFully(InputStream is) throws IOException {
        // Reads chunks of up to 1024 bytes until end of stream. For example, a 2500-byte reply may
        // take reads of 1024, 1024 and 452.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int read = 0;
        while ((read = is.read(buff, 0, buff.length)) != -1) {
            baos.write(buff, 0, read);
        }
        byte[] data = baos.toByteArray();
        IOUtil.closeQuietly(baos);
        return data;
    }

    private Proxy getProxy() {
        // The platform gives a null host or port -1 when no proxy is configured. An HTTP proxy is
        // built only when both are present.
        String proxyHost = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        Proxy proxy = null;
        if (proxyHost != null && -1 != port) {
            final InetSocketAddress sa = new InetSocketAddress(proxyHost, port);
            proxy = new Proxy(Proxy.Type.HTTP, sa);
        }
        return proxy;
    }
}
