/*
 * Contract for encrypting and decrypting request bodies with a key passed as a KeySpec.
 */
package cn.uc.gamesdk.c.c;

import java.security.spec.KeySpec;

/**
 * 请求体加解密
 */
public interface BodyCipher {
    byte[] encrypt(byte[] data, KeySpec spec) throws Exception;

    byte[] decrypt(byte[] body, KeySpec spec) throws Exception;
}
