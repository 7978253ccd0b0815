/*
 * Encrypts small byte arrays with an RSA public key and PKCS#1 v1.5 padding. Input may be at most
 * the key's byte length minus 11, e.g. 245 bytes for a 2048-bit key.
 */
package cn.uc.gamesdk.c.c;

import cn.uc.gamesdk.c.c.a.RsaPublicKey;

import javax.crypto.Cipher;

/**
 * 密钥加密：RSA/ECB/PKCS1Padding
 */
public class RsaCipher {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public byte[] encrypt(byte[] data, RsaPublicKey rsaKeys) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, rsaKeys.getPublicKey());
        return cipher.doFinal(data);
    }
}
