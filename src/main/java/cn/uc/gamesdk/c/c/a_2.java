package cn.uc.gamesdk.c.c;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加解密：DES/CBC/PKCS5Padding
 */
public class a_2 {
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public byte[] a(byte[] data, cn.uc.gamesdk.c.c.a.a spec) throws Exception {
        return this.run(Cipher.ENCRYPT_MODE, data, spec);
    }

    /**
     * Only a cn.uc.gamesdk.c.c.a.a spec is accepted; any other gives SecurityException.
     */
    public byte[] b(byte[] data, KeySpec spec) throws Exception {
        if (!(spec instanceof cn.uc.gamesdk.c.c.a.a)) {
            throw new SecurityException("解密失败，keyspec错误");
        }
        return this.run(Cipher.DECRYPT_MODE, data, (cn.uc.gamesdk.c.c.a.a) spec);
    }

    private byte[] run(int mode, byte[] data, cn.uc.gamesdk.c.c.a.a spec) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(spec.a(), "DES"), new IvParameterSpec(spec.b()));
        return cipher.doFinal(data);
    }
}
