/*
 * Parses an RSA public key once, at construction, and keeps it alongside a caller-given version
 * number. Construction fails at once on a bad key, rather than failing later at encryption.
 */
package cn.uc.gamesdk.c.c.a;

import cn.gundam.sdk.shell.util.Base64Util;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA 公钥及其版本
 */
public class RsaPublicKey {
    private final PublicKey publicKey;
    private final int version;

    /**
     * @param publicKey Base64 of the key's X.509 encoding
     */
    public RsaPublicKey(String publicKey, int version) {
        try {
            // A malformed X.509 encoding is rethrown as IllegalArgumentException. Text that is not
            // valid Base64 fails earlier, inside decode, also with IllegalArgumentException.
            this.publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64Util.decode(publicKey)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("RSA公钥错误", e);
        }
        this.version = version;
    }

    public int getVersion() {
        return this.version;
    }

    public PublicKey getPublicKey() {
        return this.publicKey;
    }
}
