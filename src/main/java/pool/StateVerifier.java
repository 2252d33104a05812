package pool;

import androidx.annotation.NonNull;

/**
 * Helper class to verify the state of pooled objects and detect incorrect usage, such as using an
 * object after it has been released to a pool. Objects that implement
 * {@link FactoryPools.Poolable} expose one of these.
 */
public abstract class StateVerifier {

  public StateVerifier() { }

  /**
   * Creates a new state verifier that can detect incorrect state.
   */
  @NonNull
  public static StateVerifier create() {
    return new DefaultStateVerifier();
  }

  /**
   * Set the released state of the object.
   * @param isReleased true: set the state of released, false: reset as unreleased.
   */
  public abstract void setReleased(boolean isReleased);

  /**
   * Throws an exception when the state is already released.
   */
  public abstract void throwIfReleased();

  public static class DefaultStateVerifier extends StateVerifier {
    /**
     * Volatile so that a release on one thread is seen by throwIfReleased on another.
     */
    public volatile boolean isReleased;

    public DefaultStateVerifier() { }

    @Override public void setReleased(boolean isReleased) {
      this.isReleased = isReleased;
    }

    /**
     * Throws IllegalStateException between a release and the next acquire of the same object.
     */
    @Override public void throwIfReleased() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
