/*
 * Parses an environment name with EnvironmentSelector.parseEnvironment, stores the parsed
 * constant's name under EnvironmentCacheKey, then hands the constant to the wrapped callback.
 */
package app.environment;

import kotlin.Unit;

import app.util.AppHelper;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EnvironmentLookup extends Lambda<Unit> implements Function1<String, Unit> {
    public final Function1<? super Environment, Unit> callback;

    public EnvironmentLookup(Function1<? super Environment, Unit> callback) {
        super(1);
        this.callback = callback;
    }

    public final void selectEnvironment(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Environment environment = EnvironmentSelector.parseEnvironment(EnvironmentSelector.INSTANCE, it);
        // Stored before the callback runs, so the choice is saved even if the callback throws.
        AppHelper.INSTANCE.putString("EnvironmentCacheKey", environment.name());
        callback.invoke(environment);
    }

    @Override
    public Unit invoke(String it) {
        selectEnvironment(it);
        return Unit.INSTANCE;
    }
}
