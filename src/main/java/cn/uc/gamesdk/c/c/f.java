package cn.uc.gamesdk.c.c;

import java.security.spec.KeySpec;

/**
 * 请求体加解密
 */
public interface f {
    byte[] a(byte[] data, KeySpec spec) throws Exception;

    byte[] b(byte[] body, KeySpec spec) throws Exception;
}
