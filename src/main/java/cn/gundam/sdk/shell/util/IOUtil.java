/*
 * Closes a Closeable quietly: a null argument does nothing, and an IOException from close is
 * dropped so it never reaches the caller.
 */
package cn.gundam.sdk.shell.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO 工具
 */
public final class IOUtil {
    private IOUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
