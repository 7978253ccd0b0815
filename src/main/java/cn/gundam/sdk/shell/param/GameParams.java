/*
 * A single shared Params instance; having no @Key fields, its toJsonObject gives an empty object.
 */
package cn.gundam.sdk.shell.param;

/**
 * 请求中的游戏信息
 */
public class GameParams extends Params {
    public static final GameParams INSTANCE = new GameParams();

    private GameParams() {
    }
}
