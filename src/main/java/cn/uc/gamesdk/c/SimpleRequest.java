/*
 * Sends one service call and always returns a SimpleResponse rather than throwing. The caller's
 * Params are wrapped in a JSON envelope and encrypted by SecurityHelper. The result is posted
 * through HttpRequest to a URL built from the resolved host, the service path and fixed common
 * query parameters. An ok reply is decrypted with the same key spec and parsed. Failures become
 * codes: HttpResponse's own code and message, -999 for SecurityException, -9999 for anything else.
 */
package cn.uc.gamesdk.c;

import android.text.TextUtils;

import cn.gundam.sdk.shell.param.ClientParams;
import cn.gundam.sdk.shell.param.GameParams;
import cn.gundam.sdk.shell.param.Params;
import cn.gundam.sdk.shell.util.JsonUtil;
import cn.uc.gamesdk.b.Logger;
import cn.uc.gamesdk.c.a.UrlResolver;
import cn.uc.gamesdk.c.a.UrlResolvers;
import cn.uc.gamesdk.c.b.HttpResponse;
import cn.uc.gamesdk.c.c.a.DesKeySpec;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  请求相关类<br>
 *  封装请求参数和返回结果
 */
public class SimpleRequest {
	    private static final String TAG = "SimpleRequest";
	    /**
	     * Captured from UrlResolvers.current() when the request is created and kept for the life
	     * of this instance.
	     */
	    private UrlResolver urlResolver;
	    /**
	     * Service path, used three ways: to resolve the host, as the URL path segment, and as the
	     * envelope's "service" field.
	     */
	    private String url;
	    /**
	     * Each SimpleRequest owns its HttpRequest, while security is the shared SecurityHelper
	     * instance.
	     */
	    private cn.uc.gamesdk.c.b.HttpRequest httpRequest;
	    private cn.uc.gamesdk.c.c.SecurityHelper security;

	    private SimpleRequest(String apiurl) {
	        this.url = apiurl;
	        this.urlResolver = UrlResolvers.current();
	        this.httpRequest = new cn.uc.gamesdk.c.b.HttpRequest();
	        this.security = cn.uc.gamesdk.c.c.SecurityHelper.getInstance();
	    }
	    /**
	     * 功能接口：创建请求
	     * @param url 服务路径
	     */
	    public static SimpleRequest create(String url) {
	        return new SimpleRequest(url);
	    }
	    /**
	     * 功能接口：发送post请求
	     * @param request 封装好的请求参数
	     */
	    public SimpleResponse send(Params request) {
	        final String params = buildBody(request);
	        Logger.debug(TAG, "post", "requset=" + params);
	        SimpleResponse response = null;
	        // The spec is held in a local because decrypt must use the same spec that encrypt
	        // used.
	        DesKeySpec keySpec = this.security.getKeySpec();
	        try {
	            byte[] request_bytes = this.security.encrypt(params.getBytes(), keySpec);
	            Logger.debug(TAG, "post", "request=" + new String(request_bytes));
	            HttpResponse httpResponse = this.postBytes(request_bytes);
	            // Only an ok body is decrypted; otherwise the HttpResponse code and message are
	            // passed through unchanged.
	            if (httpResponse.isOk()) {
	                byte[] response_bytes = this.security.decrypt(httpResponse.getBody(), keySpec);
	                Logger.debug(TAG, "post", "response=" + new String(response_bytes));
	                response = JsonUtil.fromJson(new String(response_bytes), SimpleResponse.class);
	            } else {
	                response = SimpleResponse.of(httpResponse.getCode(), httpResponse.getMessage());
	            }
	        } catch (SecurityException e) {
	            Logger.error(TAG, "post", "加解密失败", e);
	            response = SimpleResponse.of(-999, "加解密失败");
	        } catch (Exception e) {
	            Logger.error(TAG, "post", "发送请求失败", e);
	            response = SimpleResponse.of(-9999, "请求失败:" + e.getMessage());
	        }

	        return response;
	    }
	    
	    /**
	     * 发送二进制数据
	     */
	    private HttpResponse postBytes(byte[] data) {
	        String url = this.buildUrl();
	        if (TextUtils.isEmpty(url)) {
	            throw new IllegalArgumentException("post url is empty");
	        }

	        Logger.debug(TAG, "post", "url=" + url);

	        return httpRequest.setUrl(url).send(data);
	    }

	    /**
	     * 解析地址<br>
	     * [域名] + [/] + [参数] + [?] + [公共参数]
	     */
	    private String buildUrl() {
	        // The host is resolved from the service path itself. An empty result is returned as is
	        // so postBytes can reject it.
	        final String host = this.resolveBaseUrl();
	        if (TextUtils.isEmpty(host)) {
	            return host;
	        }
	        final String params = this.buildCommonParams();

	        String url = host;

	        if (!url.endsWith("/")) {
	            url += "/";
	        }
	        url = url + this.url;

	        if (url.lastIndexOf('?') != -1) {
	            url += '&';
	        } else {
	            url += '?';
	        }

	        url += params;
	        return url;
	    }

	    /**
	     * 通过urlResolver来获取当前的url
	     */
	    private String resolveBaseUrl() {
	        // An empty service path skips the resolver and yields "", which buildUrl passes
	        // through.
	        if (!TextUtils.isEmpty(this.url)) {
	            return urlResolver.resolve(this.url);
	        } else {
	            return "";
	        }
	    }

	    /**
	     * Query parameters added to every URL: ver=0, df=adat and os=android, joined as key=value
	     * pairs in the order json.keys() yields.
	     */
	    private class CommonParams extends Params {
	        @Key("ver")
	        int version = 0;
	        @Key("df")
	        String deviceType = "adat";
	        @Key("os")
	        String os = "android";

	        @Override
	        public String toString() {
	            JSONObject json = this.toJsonObject();
	            Iterator<String> ite = json.keys();
	            StringBuilder sb = new StringBuilder();
	            while (ite.hasNext()) {
	                // The separator goes before every pair except the first.
	                if (sb.length() > 0) {
	                    sb.append("&");
	                }

	                String key = ite.next();
	                try {
	                    Object value = json.get(key);
	                    sb.append(key).append("=").append(value);
	                } catch (JSONException e) {
	                    Logger.error(TAG, "toString", "JSON转换异常", e);
	                }
	            }
	            return sb.toString();
	        }
	    }

	    private String buildCommonParams() {
	        return new CommonParams().toString();
	    }

	    private String buildBody(Params data) {
	        // The caller's params sit under "data", and the whole envelope becomes one JSON
	        // string.
	        RequestEnvelope request = new RequestEnvelope(data);
	        return request.toJsonObject().toString();
	    }

	    /**
	     * Inner rather than static, so service reads the enclosing request's url. requestId is the
	     * millisecond time at construction, one per send call.
	     */
	    private class RequestEnvelope extends Params {
	        @Key("id")
	        long requestId = System.currentTimeMillis();
	        @Key("service")
	        String service = url;
	        @Key("game")
	        GameParams game = GameParams.INSTANCE;
	        @Key("client")
	        ClientParams client = ClientParams.INSTANCE;
	        @Key("data")
	        Params data;

	        RequestEnvelope(Params data) {
	            this.data = data;
	        }
	    }
	}
