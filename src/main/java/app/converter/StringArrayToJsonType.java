package app.converter;

import json.TypeHolder;

/**
 * The subclass keeps String[] readable as a runtime Type for the write path.
 */
public final class StringArrayToJsonType extends TypeHolder<String[]> {
}
