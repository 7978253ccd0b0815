/*
 * Holds a service reply's code, message and data as @Key fields, so Params and JsonUtil map it to
 * and from JSON; of builds one without data.
 */
package cn.uc.gamesdk.c;

import cn.gundam.sdk.shell.param.Params;

import org.json.JSONObject;

/**
 * 请求结果：服务返回的 code、message 和 data
 */
public class SimpleResponse extends Params {
    @Key("code")
    int code;
    @Key("message")
    String message;
    @Key("data")
    JSONObject data;

    static SimpleResponse of(int code, String message) {
        SimpleResponse result = new SimpleResponse();
        result.code = code;
        result.message = message;
        return result;
    }
}
