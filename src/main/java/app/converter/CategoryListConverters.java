/*
 * Room type converters that store a list of CategoryInfo as one JSON text column, using the shared
 * Moshi instance from JsonUtil. Each direction builds its own type token to obtain the list type.
 * If a token reports no type, the result is null.
 */
package app.converter;

import androidx.room.TypeConverter;

import com.zenmenix.android.component_download.database.info.CategoryInfo;

import http.JsonUtil;

import java.lang.reflect.Type;
import java.util.List;

public final class CategoryListConverters {

    @TypeConverter
    public final String toJson(List<CategoryInfo> value) {
        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        Type type = new CategoryListToJsonType().getType();
        return type == null ? null : jsonUtil.getMoshi().adapter(type).toJson(value);
    }

    @TypeConverter
    public final List<CategoryInfo> fromJson(String value) throws java.io.IOException {
        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        Type type = new JsonToCategoryListType().getType();
        // Malformed JSON surfaces as the IOException declared on this method.
        return (List<CategoryInfo>) (type == null ? null : jsonUtil.getMoshi().adapter(type).fromJson(value));
    }
}
