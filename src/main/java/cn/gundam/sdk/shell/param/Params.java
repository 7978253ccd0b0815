package cn.gundam.sdk.shell.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数基类<br>
 * 以 {@link Key} 标注的字段即为参数
 */
public abstract class Params {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Key {
        String value();
    }

    /**
     * Every @Key field of this class and its superclasses, whatever its visibility. A Params value
     * becomes a nested object; a null value is left out.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        for (Class<?> type = this.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Key key = field.getAnnotation(Key.class);
                if (key == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value instanceof Params) {
                        value = ((Params) value).toJsonObject();
                    }
                    json.put(key.value(), value);
                } catch (IllegalAccessException | JSONException e) {
                    throw new IllegalStateException("参数转换失败: " + key.value(), e);
                }
            }
        }
        return json;
    }
}
