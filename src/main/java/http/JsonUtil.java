package http;

import com.zenmenix.android.lib_net.JsonAdapterUnit;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class JsonUtil {
    public static final JsonUtil INSTANCE = new JsonUtil();
    /**
     * Built once in the static initializer. JsonAdapterUnit is added ahead of Moshi's built-in
     * adapters.
     */
    public static Moshi moshi;

    public final Moshi getMoshi() {
        return moshi;
    }

    public static ParameterizedType newParameterizedType(Type raw, Type... args) {
        return Types.newParameterizedType(raw, Arrays.copyOf(args, args.length));
    }

    /**
     * Returns null for the JSON literal null. Malformed text throws IOException, and a type
     * mismatch throws JsonDataException. T is unchecked against type.
     */
    public static <T> T fromJson(Type type, String json) throws IOException {
        JsonAdapter<T> adapter = moshi.adapter(type);
        return adapter.fromJson(json);
    }

    /**
     * Writes value by its runtime type (maps, lists, strings, numbers, booleans and classes with a
     * generated adapter).
     */
    public static <T> String toJson(T value) {
        return moshi.adapter(Object.class).toJson(value);
    }

    static {
        // KotlinJsonAdapterFactory takes a class's generated adapter where the tree has one, else reads it by reflection.
        moshi = new Moshi.Builder().add(new JsonAdapterUnit()).add(new KotlinJsonAdapterFactory()).build();
    }
}
