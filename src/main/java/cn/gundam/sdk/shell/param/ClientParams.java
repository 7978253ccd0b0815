/*
 * A single shared Params instance; having no @Key fields, its toJsonObject gives an empty object.
 */
package cn.gundam.sdk.shell.param;

/**
 * 请求中的客户端信息
 */
public class ClientParams extends Params {
    public static final ClientParams INSTANCE = new ClientParams();

    private ClientParams() {
    }
}
