package cn.uc.gamesdk.c;

import cn.gundam.sdk.shell.param.Params;

import org.json.JSONObject;

/**
 * 请求结果：服务返回的 code、message 和 data
 */
public class b_2 extends Params {
    @Key("code")
    int code;
    @Key("message")
    String message;
    @Key("data")
    JSONObject data;

    static b_2 a(int code, String message) {
        b_2 result = new b_2();
        result.code = code;
        result.message = message;
        return result;
    }
}
