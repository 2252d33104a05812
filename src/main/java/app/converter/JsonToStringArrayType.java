package app.converter;

import json.TypeHolder;

/**
 * Captures the same String[] type for the read path. It must match the write type.
 */
public final class JsonToStringArrayType extends TypeHolder<String[]> {
}
