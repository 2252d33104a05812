/*
 * Type token for String[], used by StringArrayConverters.fromJson.
 */
package app.converter;

import http.TypeToken;

public final class JsonToStringArrayType extends TypeToken<String[]> {
}
