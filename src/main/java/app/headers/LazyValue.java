/*
 * Calls create at most once per successful result, using double-checked locking on this; a null
 * result makes the next get call create again.
 */
package app.headers;

/**
 * 懒加载值，在需要的时候再加载
 *
 */
public abstract class LazyValue<T> {

    public volatile T value;

    public abstract T create(Object... params);

    public final T get(Object... params) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create(params);
                }
            }
        }
        return value;
    }
}
