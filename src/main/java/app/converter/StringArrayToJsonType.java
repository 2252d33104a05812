/*
 * Type token for String[], used by StringArrayConverters.toJson.
 */
package app.converter;

import http.TypeToken;

public final class StringArrayToJsonType extends TypeToken<String[]> {
}
