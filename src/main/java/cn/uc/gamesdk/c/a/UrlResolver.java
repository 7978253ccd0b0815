package cn.uc.gamesdk.c.a;

/**
 * 服务地址解析<br>
 * 地址来自系统属性 {@value #BASE_URL_PROPERTY}，未设置时为空
 */
public class UrlResolver {
    public static final String BASE_URL_PROPERTY = "gamesdk.service.url";

    /**
     * The base URL for the given service path.
     */
    public String resolve(String servicePath) {
        return System.getProperty(BASE_URL_PROPERTY, "");
    }
}
