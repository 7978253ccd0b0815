/*
 * Each newKeySpec call draws a fresh 8-byte DES key and a fresh 8-byte IV from one SecureRandom; 8
 * bytes is both the DES key size and the block size.
 */
package cn.uc.gamesdk.c.c;

import cn.uc.gamesdk.c.c.a.DesKeySpec;

import java.security.SecureRandom;

/**
 * 密钥生成：每次请求一组新的随机 DES 密钥与向量
 */
public class KeySpecProvider {
    private static final int DES_BYTES = 8;
    private final SecureRandom random = new SecureRandom();

    public DesKeySpec newKeySpec() {
        byte[] key = new byte[DES_BYTES];
        byte[] iv = new byte[DES_BYTES];
        this.random.nextBytes(key);
        this.random.nextBytes(iv);
        return new DesKeySpec(key, iv);
    }
}
