package cn.uc.gamesdk.c.a;

/**
 * 当前使用的地址解析
 */
public final class a {
    private static final b RESOLVER = new b();

    private a() {
    }

    public static b a() {
        return RESOLVER;
    }
}
