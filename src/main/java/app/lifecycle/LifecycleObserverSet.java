package app.lifecycle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Forwards onStart, onStop and onDestroy to each registered observer.
 */
public final class LifecycleObserverSet implements RelatedTopicViewModel {
    /**
     * Backed by a WeakHashMap, so an observer held nowhere else can drop out without
     * removeObserver, and iteration order is undefined.
     */
    public final Set<u1.j_2<?>> observers = Collections.newSetFromMap(new WeakHashMap());

    public void clear() {
        this.observers.clear();
    }

    @NonNull
    public List<u1.j_2<?>> getObservers() {
        return x1.k_2.j(this.observers);
    }

    public void addObserver(@NonNull u1.j_2<?> observer) {
        this.observers.add(observer);
    }

    public void removeObserver(@NonNull u1.j_2<?> observer) {
        this.observers.remove(observer);
    }

    @Override
    public void onDestroy() {
        for (u1.j_2 target : x1.k_2.j(this.observers)) {
            target.f();
        }
    }

    @Override
    public void onStart() {
        for (u1.j_2 target : x1.k_2.j(this.observers)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (u1.j_2 target : x1.k_2.j(this.observers)) {
            target.a();
        }
    }
}
