/*
 * Type token for the same list type, used by CategoryListConverters.fromJson.
 */
package app.converter;

import com.zenmenix.android.component_download.database.info.CategoryInfo;

import http.TypeToken;

import java.util.List;

public final class JsonToCategoryListType extends TypeToken<List<? extends CategoryInfo>> {
}
