/*
 * Encrypts request bodies and decrypts replies as one shared instance created when the class
 * loads. A caller gets a key spec from getKeySpec and passes it to encrypt, which wraps the
 * encrypted data with the encrypted key and iv in a JSON envelope. The same spec must then go to
 * decrypt, which reads the reply JSON and decrypts its "d" field with dataCipher. A wrong spec
 * type or a failed reply raises SecurityException; cipher errors propagate as their own
 * exceptions.
 */
package cn.uc.gamesdk.c.c;

import android.text.TextUtils;

import cn.gundam.sdk.shell.param.Params;
import cn.gundam.sdk.shell.util.Base64Util;
import cn.gundam.sdk.shell.util.JsonUtil;
import cn.uc.gamesdk.c.c.a.DesKeySpec;
import cn.uc.gamesdk.c.c.a.RsaPublicKey;

import java.security.spec.KeySpec;

import org.json.JSONObject;

/**
 * 请求数据加解密
 */
public class SecurityHelper implements BodyCipher {
    private static final String TAG = "HttpSecurity";
    private static final SecurityHelper INSTANCE = new SecurityHelper();

    private KeySpecProvider keySpecProvider;
    private DesCipher dataCipher;
    private RsaCipher keyCipher;
    /**
     * Built once from the ClientKeyConfig public key and its version, and used only for the key
     * and iv.
     */
    private RsaPublicKey rsaKeys;

    private SecurityHelper() {
        this.keySpecProvider = new KeySpecProvider();
        this.dataCipher = new DesCipher();
        this.keyCipher = new RsaCipher();
        this.rsaKeys = new RsaPublicKey(ClientKeyConfig.getInstance().getPublicKey(),
                ClientKeyConfig.getInstance().getPublicKeyVersion());
    }

    public final static SecurityHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 加密数据，并与加密后的密钥、向量一起封装为请求体
     */
    @Override
    public byte[] encrypt(byte[] data, KeySpec spec) throws Exception {
        // Only specs of type DesKeySpec are accepted. Any other spec throws
        // SecurityException, which SimpleRequest maps to -999.
        if (spec instanceof DesKeySpec) {
            DesKeySpec desKey = (DesKeySpec) spec;
            // The key and iv both go through keyCipher with rsaKeys, while the data goes through
            // dataCipher. Each result is turned into a string by Base64Util.encode. The
            // JSON keys are k, v, d and i.
            String keystring = this.encodeKey(desKey);
            String datastring = this.encodeData(data, desKey);
            String ivstring = this.encodeIv(desKey);
            Envelope envelope = new Envelope();
            envelope.data = datastring;
            envelope.key = keystring;
            envelope.iv = ivstring;
            // The rsaKeys getVersion() value is sent as "v" alongside the encrypted fields.
            envelope.version = this.rsaKeys.getVersion();
            String request = envelope.toString();
            // Converted with the platform default charset.
            return request.getBytes();
        } else {
            throw new SecurityException("加密失败，keyspec错误");
        }
    }

    /**
     * 解析返回体并解密其中的数据
     */
    @Override
    public byte[] decrypt(byte[] body, KeySpec spec) throws Exception {
        final Reply reply = new Reply(body);
        // Any code other than -1 counts as success. An empty or unparseable body, or a missing
        // "c", also gives -1.
        if (reply.isSuccess()) {
            //解密
            byte[] encry_bytes = Base64Util.decode(reply.data);
            // Uses the caller's spec, the one encrypt received, so both calls must share it.
            return this.dataCipher.decrypt(encry_bytes, spec);
        } else {
            throw new SecurityException("HttpSecurity 解密失败");
        }
    }

    public DesKeySpec getKeySpec() {
        // Delegates to keySpecProvider. SimpleRequest calls this once per send and keeps the
        // result for both encrypt and decrypt.
        return this.keySpecProvider.newKeySpec();
    }

    private String encodeKey(DesKeySpec spec) throws Exception {
        byte[] keyBytes = this.keyCipher.encrypt(spec.getKey(), this.rsaKeys);
        return Base64Util.encode(keyBytes);
    }

    private String encodeData(byte[] data, DesKeySpec spec) throws Exception {
        byte[] encry_bytes = this.dataCipher.encrypt(data, spec);
        return Base64Util.encode(encry_bytes);
    }

    private String encodeIv(DesKeySpec spec) throws Exception {
        byte[] ivBytes = this.keyCipher.encrypt(spec.getIv(), this.rsaKeys);
        return Base64Util.encode(ivBytes);
    }

    private static class Reply extends Params {
        /**
         * These defaults stay when the body is empty or not a JSON object, so such a reply has
         * code -1 and empty data.
         */
        @Key("c")
        int code = -1;
        @Key("d")
        String data = "";

        public Reply(String body) {
            if (!TextUtils.isEmpty(body)) {
                JSONObject json = JsonUtil.parseObject(body);
                if (null != json) {
                    code = json.optInt("c", -1);
                    data = json.optString("d", "");
                }
            }
        }

        public Reply(byte[] body) {
            // Bytes are turned into a string with the platform default charset.
            this(new String(body));
        }

        public boolean isSuccess() {
            return this.code != -1;
        }
    }

    private static class Envelope extends Params {
        /**
         * toString's JSON text is what encrypt turns into the request body.
         */
        @Key("k")
        String key;
        @Key("v")
        int version;
        @Key("d")
        String data;
        @Key("i")
        String iv;

        @Override
        public String toString() {
            return this.toJsonObject().toString();
        }
    }
}
