/*
 * Encrypts and decrypts bytes with DES in CBC mode with PKCS5 padding. Both the key and the IV
 * come from a DesKeySpec, and both directions go through run.
 */
package cn.uc.gamesdk.c.c;

import cn.uc.gamesdk.c.c.a.DesKeySpec;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加解密：DES/CBC/PKCS5Padding
 */
public class DesCipher {
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public byte[] encrypt(byte[] data, DesKeySpec spec) throws Exception {
        return this.run(Cipher.ENCRYPT_MODE, data, spec);
    }

    /**
     * Only a DesKeySpec spec is accepted; any other gives SecurityException.
     */
    public byte[] decrypt(byte[] data, KeySpec spec) throws Exception {
        if (!(spec instanceof DesKeySpec)) {
            throw new SecurityException("解密失败，keyspec错误");
        }
        return this.run(Cipher.DECRYPT_MODE, data, (DesKeySpec) spec);
    }

    private byte[] run(int mode, byte[] data, DesKeySpec spec) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(spec.getKey(), "DES"),
                new IvParameterSpec(spec.getIv()));
        // PKCS5 padding rounds ciphertext up to the next multiple of 8 bytes: 5 bytes become 8,
        // and 8 become 16. Decrypting with the wrong key or IV usually fails on padding with
        // BadPaddingException.
        return cipher.doFinal(data);
    }
}
