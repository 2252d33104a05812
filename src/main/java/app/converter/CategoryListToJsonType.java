/*
 * Type token whose generic argument supplies the list type for CategoryListConverters.toJson.
 */
package app.converter;

import com.zenmenix.android.component_download.database.info.CategoryInfo;

import http.TypeToken;

import java.util.List;

public final class CategoryListToJsonType extends TypeToken<List<? extends CategoryInfo>> {
}
