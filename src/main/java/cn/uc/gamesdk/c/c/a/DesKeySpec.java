/*
 * Carries a DES key and IV as a KeySpec. The arrays are kept as given, not copied, so later
 * changes to them change the spec.
 */
package cn.uc.gamesdk.c.c.a;

import java.security.spec.KeySpec;

/**
 * DES 密钥与向量
 */
public class DesKeySpec implements KeySpec {
    private final byte[] key;
    private final byte[] iv;

    public DesKeySpec(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public byte[] getKey() {
        return this.key;
    }

    public byte[] getIv() {
        return this.iv;
    }
}
