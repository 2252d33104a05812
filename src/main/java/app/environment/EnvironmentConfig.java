package app.environment;

import java.util.Arrays;
import java.util.List;

/** The API environment in use and those to choose from (for the debug tools). */
public final class EnvironmentConfig {
    public static volatile Environment currentEnvironment;
    public static final List<Environment> environmentList = Arrays.asList(Environment.allEnvironments());
}
