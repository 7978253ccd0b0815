package cn.gundam.sdk.shell.param;

/**
 * 请求中的客户端信息
 */
public class a extends Params {
    public static final a a_3 = new a();

    private a() {
    }
}
