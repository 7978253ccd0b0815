/*
 * Checks how SecurityHelper seals a request body, using ServiceServer's RSA private key. The
 * sealed JSON holds the DES key in k and the IV in i, each RSA-encrypted, and the body in d,
 * DES-encrypted; all three are Base64. It also checks that decrypt opens a reply of the form {c,
 * d}, and that it refuses a spec of another type or a reply without c.
 */
package cn.uc.gamesdk.c.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import cn.uc.gamesdk.c.c.a.DesKeySpec;

import com.mimevex.kjykt.standin.ServiceServer;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SecurityHelperTest {
    private final SecurityHelper security = SecurityHelper.getInstance();
    /**
     * Each test instance takes the helper's spec, so what it seals can be compared with what the
     * server's key recovers.
     */
    private final DesKeySpec spec = security.getKeySpec();

    @Test
    public void sealedBodyOpensWithTheServersKeyAndItsReplyOpensThroughDecrypt() throws Exception {
        byte[] data = "{\"service\":\"greeting.hello\"}".getBytes();
        JSONObject sealed = new JSONObject(new String(security.encrypt(data, spec)));

        // The private key is ServiceServer's private static field, read by reflection and decoded
        // as PKCS#8 from Base64.
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getDecoder().decode(ReflectionHelpers.<String>getStaticField(
                        ServiceServer.class, "PRIVATE_KEY"))));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        // k and i are encrypted separately; one Cipher serves both because doFinal returns it to
        // its initialized state.
        byte[] key = rsa.doFinal(Base64.getDecoder().decode(sealed.getString("k")));
        byte[] iv = rsa.doFinal(Base64.getDecoder().decode(sealed.getString("i")));
        assertArrayEquals(spec.getKey(), key);
        assertArrayEquals(spec.getIv(), iv);
        Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(iv));
        // The recovered key and IV must also decrypt d back to exactly the original bytes.
        assertArrayEquals(data, des.doFinal(Base64.getDecoder().decode(sealed.getString("d"))));

        byte[] answer = "{\"code\":0}".getBytes();
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(iv));
        // The reply is built in the form decrypt is expected to take: c set to 0, and d holding
        // the answer DES-encrypted under the same key and IV, in Base64.
        String reply = new JSONObject().put("c", 0)
                .put("d", Base64.getEncoder().encodeToString(des.doFinal(answer))).toString();
        assertArrayEquals(answer, security.decrypt(reply.getBytes(), spec));
    }

    @Test
    public void aSpecOfAnotherTypeIsRefused() throws Exception {
        // A KeySpec that is not a DesKeySpec is expected to be refused with SecurityException, for
        // both encrypt and decrypt.
        X509EncodedKeySpec other = new X509EncodedKeySpec(new byte[8]);
        String reply = new JSONObject().put("c", 0).put("d", "").toString();

        assertThrows(SecurityException.class, () -> security.encrypt("{}".getBytes(), other));
        assertThrows(SecurityException.class, () -> security.decrypt(reply.getBytes(), other));
    }

    @Test
    public void aReplyWithoutCIsRefused() {
        // A reply lacking c is expected to be refused even though d is present.
        assertThrows(SecurityException.class,
                () -> security.decrypt("{\"d\":\"\"}".getBytes(), spec));
    }
}
