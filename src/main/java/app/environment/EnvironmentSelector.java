package app.environment;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Picks the API environment at start: the one saved under "EnvironmentCacheKey" (see EnvironmentLookup),
 * Production when none is saved, and hands it to the setter of the base URLs.
 */
public final class EnvironmentSelector {
    public static final EnvironmentSelector INSTANCE = new EnvironmentSelector();

    public final void init(Function1<? super Environment, Unit> setter) {
        Environment environment = parseEnvironment(this, AppHelper.INSTANCE.getString("EnvironmentCacheKey", ""));
        setter.invoke(environment);
        EnvironmentHolder.setEnvironment(environment);
    }

    /** The environment of that name or display name; Production for any other. */
    public static Environment parseEnvironment(EnvironmentSelector selector, String name) {
        for (Environment environment : Environment.allEnvironments()) {
            if (environment.name().equals(name) || environment.getDisplayName().equals(name)) {
                return environment;
            }
        }
        return Environment.Production;
    }
}
