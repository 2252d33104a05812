/*
 * Captures a generic type at runtime: an anonymous subclass such as new
 * TypeToken<List<String>>(){} records List<String> from its generic superclass, and getType
 * returns it.
 */
package http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeToken<T> implements Comparable<TypeToken<T>> {
    public final Type type;

    // Captures the first type argument of the (anonymous) subclass.
    public TypeToken() {
        ParameterizedType parameterizedType;
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            parameterizedType = (ParameterizedType) genericSuperclass;
        } else {
            parameterizedType = null;
        }
        Type[] actualTypeArguments = parameterizedType != null ? parameterizedType.getActualTypeArguments() : null;
        // A subclass that gives no type argument, or that extends another subclass without
        // parameterizing its own superclass, leaves type null.
        this.type = actualTypeArguments != null ? actualTypeArguments[0] : null;
    }

    @Override
    public int compareTo(TypeToken<T> other) {
        // Every pair of tokens compares as equal, so a sorted set keeps only the first token
        // added.
        return 0;
    }

    public final Type getType() {
        return this.type;
    }
}
