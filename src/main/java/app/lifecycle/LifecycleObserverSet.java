/*
 * Forwards a lifecycle's start, stop and destroy events to every Glide Target registered with it.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleObserverSet implements com.bumptech.glide.manager.LifecycleListener {
    /**
     * Backed by a WeakHashMap, so a target that nothing else references can be garbage-collected
     * and leaves the set without removeObserver.
     */
    public final Set<com.bumptech.glide.request.target.Target<?>> observers = Collections.newSetFromMap(new WeakHashMap());

    public void clear() {
        this.observers.clear();
    }

    @NonNull
    public List<com.bumptech.glide.request.target.Target<?>> getObservers() {
        // Returns the list from Util.getSnapshot rather than the live set.
        return com.bumptech.glide.util.Util.getSnapshot(this.observers);
    }

    public void addObserver(@NonNull com.bumptech.glide.request.target.Target<?> observer) {
        this.observers.add(observer);
    }

    public void removeObserver(@NonNull com.bumptech.glide.request.target.Target<?> observer) {
        this.observers.remove(observer);
    }

    @Override
    public void onDestroy() {
        // The loop runs over a snapshot, so a target's callback can add or remove entries without
        // disturbing the iteration.
        for (com.bumptech.glide.request.target.Target target : com.bumptech.glide.util.Util.getSnapshot(this.observers)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (com.bumptech.glide.request.target.Target target : com.bumptech.glide.util.Util.getSnapshot(this.observers)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (com.bumptech.glide.request.target.Target target : com.bumptech.glide.util.Util.getSnapshot(this.observers)) {
            target.onStop();
        }
    }
}
