package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility classes for using {@link androidx.core.util.Pools.Pool}s.
 *
 * These utilities wrap a {@link androidx.core.util.Pools.Pool} with a factory and a resetter so
 * that objects that can be reused can be allocated once, placed in the pool, reset, and reused.
 */
public final class FactoryPools {
  // Pooled object that exposes a verifier tracking whether it has been released to the pool.
  public interface Poolable {
    @NonNull
    StateVerifier getVerifier();
  }

  // Creates new instances.
  public interface Factory<T> {
    T create();
  }

  /**
   * Prepares a released object for reuse; FactoryPool calls it on every release, before the object
   * goes back into the wrapped pool.
   */
  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  /**
   * One shared instance serves every T: noOpResetter's unchecked cast holds because reset never
   * reads its argument.
   */
  public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
    @Override public void reset(@NonNull Object object) {
      // Do nothing.
    }
  };

  /**
   * Wraps the given pool so that it creates new instances as necessary. Released objects are not
   * reset.
   *
   * @param pool           The pool to wrap.
   * @param factory        The factory to use to create new instances.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> wrapWithDefaultResetter(
      @NonNull Pools.Pool<T> pool,
      @NonNull Factory<T> factory) {
    return create(pool, factory, FactoryPools.<T>noOpResetter());
  }

  /**
   * Wraps the given pool so that it creates new instances as necessary and resets objects before
   * they are returned to the pool.
   *
   * @param pool           The pool to wrap.
   * @param factory        The factory to use to create new instances.
   * @param resetter       The resetter to use to reinstate old instances.
   */
  @NonNull
  public static <T> Pools.Pool<T> create(
      @NonNull Pools.Pool<T> pool,
      @NonNull Factory<T> factory,
      @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  @NonNull
  public static <T> Resetter<T> noOpResetter() {
    //noinspection unchecked
    return (Resetter<T>) NO_OP_RESETTER;
  }

  /**
   * The SynchronizedPool lets acquire and release come from several threads. At most maxPoolSize
   * idle objects are kept, and released objects are not reset.
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> createSynchronized(
      final int maxPoolSize,
      @NonNull final Factory<T> factory) {
    return wrapWithDefaultResetter(
        new Pools.SynchronizedPool<T>(maxPoolSize),
        factory);
  }

  public static final class FactoryPool<T> implements Pools.Pool<T> {
    @NonNull public final Factory<T> factory;
    @NonNull public final Resetter<T> resetter;
    @NonNull public final Pools.Pool<T> pool;

    public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
        @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override public T acquire() {
      T result = pool.acquire();
      // The wrapped pool returns null when it is empty, so a fresh instance is built instead.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Cleared on every acquire, for pooled and new instances alike, so throwIfReleased passes
      // until the next release.
      if (result instanceof FactoryPools.Poolable) {
        ((Poolable) result).getVerifier().setReleased(false);
      }
      return result;
    }

    @Override public boolean release(@NonNull T instance) {
      if (instance instanceof FactoryPools.Poolable) {     //set StateVerifier as Released
        ((FactoryPools.Poolable) instance).getVerifier().setReleased(true);
      }
      resetter.reset(instance);
      // Returns false when the wrapped pool is full. The instance is then dropped, though it has
      // already been marked released and reset.
      return pool.release(instance);
    }
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> createDefaultListPool() {
    // Keeps at most 20 idle lists.
    return createListPool(20);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> createListPool(final int maxPoolSize) {
    return create(
        new Pools.SynchronizedPool<List<T>>(maxPoolSize),
        new Factory<List<T>>() {
          @Override
          @NonNull
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            // Emptied on release, so an acquired list always starts empty; the ArrayList keeps its
            // capacity.
            object.clear();
          }
        });
  }

}
