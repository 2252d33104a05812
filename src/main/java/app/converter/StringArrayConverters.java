/*
 * Room type converters that store a String array as one JSON text column, using JsonUtil's Moshi
 * instance. Each direction uses its own type token. A null type from the token yields null instead
 * of a value.
 */
package app.converter;

import androidx.room.TypeConverter;

import http.JsonUtil;

import java.lang.reflect.Type;

public final class StringArrayConverters {

    @TypeConverter
    public final String toJson(String[] value) {
        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        Type type = new StringArrayToJsonType().getType();
        return type == null ? null : jsonUtil.getMoshi().adapter(type).toJson(value);
    }

    @TypeConverter
    public final String[] fromJson(String value) throws java.io.IOException {
        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        Type type = new JsonToStringArrayType().getType();
        return (String[]) (type == null ? null : jsonUtil.getMoshi().adapter(type).fromJson(value));
    }
}
