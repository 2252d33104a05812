package app.environment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The API environment in use; listeners hear it when it is set, and at once if it is already set. */
public final class EnvironmentHolder {
    private static final List<Function1<? super Environment, Unit>> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(Function1<? super Environment, Unit> listener) {
        listeners.add(listener);
        if (EnvironmentConfig.currentEnvironment != null) {
            listener.invoke(EnvironmentConfig.currentEnvironment);
        }
    }

    public static void setEnvironment(Environment environment) {
        EnvironmentConfig.currentEnvironment = environment;
        for (Function1<? super Environment, Unit> listener : listeners) {
            listener.invoke(environment);
        }
    }
}
