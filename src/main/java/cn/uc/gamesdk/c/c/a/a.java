package cn.uc.gamesdk.c.c.a;

import java.security.spec.KeySpec;

/**
 * DES 密钥与向量
 */
public class a implements KeySpec {
    private final byte[] key;
    private final byte[] iv;

    public a(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public byte[] a() {
        return this.key;
    }

    public byte[] b() {
        return this.iv;
    }
}
