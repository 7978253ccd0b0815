package cn.uc.gamesdk.c.c;

import javax.crypto.Cipher;

/**
 * 密钥加密：RSA/ECB/PKCS1Padding
 */
public class d {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public byte[] a(byte[] data, cn.uc.gamesdk.c.c.a.b rsaKeys) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, rsaKeys.b());
        return cipher.doFinal(data);
    }
}
