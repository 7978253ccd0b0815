// Stand-in for the SDK's service server, which can't be had here: see README. It opens a request
// as the real server must and answers with data computed from it.
package com.mimevex.kjykt.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * A service server on a loopback port of its own choosing. A request body is {k, v, d, i}: the
 * DES key and iv RSA-sealed under the client's public key (cn.uc.gamesdk.c.c.ClientKeyConfig), and
 * the envelope DES-sealed under them. The reply is {"c":0,"d":...}, d being {code, message, data}
 * sealed under the same key and iv; a request that doesn't open gets HTTP 400.
 */
public final class ServiceServer implements HttpHandler {
    /**
     * The private half of the RSA key pair made for this project; its public half is in
     * ClientKeyConfig.
     */
    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQC95LwBwqCmbaPl"
            + "LhOsJICKDih0x2rcC2xWl9u1QgppoVkEuGJIu6B00Ai/SHgaUG7X59shlCRCGOZe"
            + "yEvk9fJpJLfYIX7GRqacl+sAoUtoqGFfOfqVoqkj7ccwVTwMkf47j7AUwq7fQ5fV"
            + "WBP5A2JnlC9eNZsWBIse627sX9NepV4uKrrC9Vw3Gb3BZb/A8+Bk5P7dQGrLW+F6"
            + "AfT/bZPkk8iiu6cI0nV9TRolkk3yEFAu/50eWMxZTFSobu4+jlK0fDupAnEPgDxa"
            + "WqwP/T+Xw5PAYdY+hUfP7b/4SpuaALxA8sDTYxsoYvS2bPK5J+8DvH+U7RwCUSvY"
            + "d1nNchsTAgMBAAECggEAXG+hzUGOrjUk2QTq8pr6LznhG6ePLvoojKZzfvJc2zp9"
            + "eLzAqyMaYoJ6H5MJU9Xffx4QH3JbjAlO6siZmSTYEbKcA4uaiK4PoJ6a+L2LVbDR"
            + "ZWd1wa1ipGi006RKDNxsY1X4osJ6GZhvqpyrbEXnewA5ZqS1j6w6hJyabFnhLGqA"
            + "g2QKK5OJYo5USDgph+zNWyeZPX9DPD2gPFBqYcAFIPDAzAsTT/Jb/PhMeFrICwDr"
            + "et1eXeO4NB8yzel4gWyaYOW3X0//Tm+BiPf01TZuBjCY8XqvYt4XOzmOLTonCEDv"
            + "/OdmNh0RC31VOmbloExLP+DpS96LKnlX6K4sNd+G4QKBgQDjMEWIgSFMbUI/oCw/"
            + "hZVHq3OZrDXUQ2RgVmexkmtCl4xcPiYvR6KyMf/I4jckLleHzktXhS6ybHxqnUwu"
            + "8oNBgZjw5nhjStYun+EJhY2bXjlSnK1JpwL2Go2sN4raHm82jwJAJ/s3/6pZ0aGf"
            + "BehJGAL4xq1978FbA7EzNelf6QKBgQDV+auAzgUh2+pX/hsCcB7SsbtQgu+m0zLF"
            + "J+YGnT/kIHo9u0xms8WplrsQ5pkX977UUe6h+7CDHMmyHo2RKiN2pkOydhYPxVkN"
            + "xdNyk5cMXNv3tshc6dRQQOZ6QKh7gVB1AVbrWieeA84Wz7Rkel7+6XXi00HS7iRl"
            + "TTjlIIghmwKBgQCeCZVFCLa2KIbeJbjCE1Wtvmmy66WiW6L2lQSa9MSiVTOxcxYy"
            + "630Uwk0xW5OKGqaO9QVaA25hda/ypis5uT9vEQzn/xqdz5BAbL0pV3sTKi9r9Uti"
            + "IciglAYbV6PCaUtpw3+IS4epA7NnubjZG03jks12axaCtYZmnqHkgssuCQKBgG5L"
            + "8mHE0NRxPcz5yQZqsRi+UOXheJMvzr3eIS5LpIF9VEW55FoUVNFkRy0hEM1QAWgE"
            + "i9Onn4cWMcnFAghQBlPExKSbRif+/DajQKmQ9o2C2EhKSeHLDowHyEZAShjPwZ9u"
            + "f1V19XH4WCVeD4izo4AW65NufkGyS8SEF83UBRf9AoGBANLnwwmBLqjmA6BVMQRi"
            + "eTOgX8L9EnlR6kQfph3aIx0YyEBRdMX/bMk1YsksNRiCCGX2rP5KllpTDkJ2xb78"
            + "AKa7L4d/7M2LRPnODXEum0Wb+F5A1t6xuFYvR3Wbt8szv4jjr84JL/+B4p7e7VFJ"
            + "TX3aT9YP8StfWxul9jS2Tkzp";
    private static final int KEY_VERSION = 1;

    private final HttpServer server;
    private final PrivateKey privateKey;

    public ServiceServer() throws Exception {
        this.privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/", this);
        this.server.start();
    }

    /** The base URL that the client's setting points at. */
    public String url() {
        InetSocketAddress address = this.server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        this.server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] answer;
        try {
            answer = this.answer(exchange.getRequestBody().readAllBytes(),
                    exchange.getRequestURI().getPath());
        } catch (Exception e) {
            status = 400;
            answer = ("bad request: " + e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private byte[] answer(byte[] body, String path) throws Exception {
        JSONObject sealed = new JSONObject(new String(body, StandardCharsets.UTF_8));
        if (sealed.getInt("v") != KEY_VERSION) {
            throw new IllegalArgumentException("unknown key version " + sealed.getInt("v"));
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, this.privateKey);
        byte[] key = rsa.doFinal(Base64.getDecoder().decode(sealed.getString("k")));
        byte[] iv = rsa.doFinal(Base64.getDecoder().decode(sealed.getString("i")));
        byte[] plain = des(Cipher.DECRYPT_MODE, key, iv,
                Base64.getDecoder().decode(sealed.getString("d")));
        JSONObject envelope = new JSONObject(new String(plain, StandardCharsets.UTF_8));

        String service = envelope.getString("service");
        if (!path.endsWith("/" + service)) {
            throw new IllegalArgumentException("path " + path + " is not service " + service);
        }
        JSONObject data = new JSONObject()
                .put("service", service)
                .put("id", envelope.getLong("id"))
                .put("received", envelope.optJSONObject("data"));
        JSONObject reply = new JSONObject().put("code", 0).put("message", "ok").put("data", data);
        byte[] sealedReply = des(Cipher.ENCRYPT_MODE, key, iv,
                reply.toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("c", 0)
                .put("d", Base64.getEncoder().encodeToString(sealedReply))
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] des(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "DES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
