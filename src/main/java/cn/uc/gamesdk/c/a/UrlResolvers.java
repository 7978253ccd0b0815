/*
 * Hands every caller the same shared UrlResolver through current().
 */
package cn.uc.gamesdk.c.a;

/**
 * 当前使用的地址解析
 */
public final class UrlResolvers {
    private static final UrlResolver RESOLVER = new UrlResolver();

    private UrlResolvers() {
    }

    public static UrlResolver current() {
        return RESOLVER;
    }
}
