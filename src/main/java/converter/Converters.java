/*
 * Room calls toJson when writing the column and fromJson when reading it. Both build the list type
 * from a TypeToken subclass and ask Moshi for a matching adapter.
 */
package converter;

import androidx.room.TypeConverter;

import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo;

import http.JsonUtil;
import http.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Room converters that store a category's List<ArticleDownloadInfo> column as JSON text through the
 * shared JsonUtil Moshi instance.
 */
public final class Converters {

    /**
     * Subclassing keeps the List<ArticleDownloadInfo> argument in the class's generic superclass,
     * where it can be read at runtime.
     */
    private static final class ArticleListType extends TypeToken<List<ArticleDownloadInfo>> {
    }

    @TypeConverter
    public final String toJson(List<ArticleDownloadInfo> value) {
        Type type = new ArticleListType().getType();
        // If no type is resolved, null is stored instead of JSON.
        return type == null ? null : JsonUtil.INSTANCE.getMoshi().adapter(type).toJson(value);
    }

    @TypeConverter
    public final List<ArticleDownloadInfo> fromJson(String value) throws java.io.IOException {
        Type type = new ArticleListType().getType();
        // The cast is unchecked. Malformed JSON raises the parser's IOException, which fromJson
        // passes on to Room.
        return (List<ArticleDownloadInfo>) (type == null ? null : JsonUtil.INSTANCE.getMoshi().adapter(type).fromJson(value));
    }
}
