/*
 * Lists three API environments, each with a display name. allEnvironments returns a new array in
 * declaration order on every call.
 */
package app.environment;

public enum Environment {
    Production("生产环境"),
    QuasiProduction("准生产环境"),
    Test("测试环境");

    public final String displayName;

    Environment(String displayName) {
        this.displayName = displayName;
    }

    public static final Environment[] allEnvironments() {
        return new Environment[]{Production, QuasiProduction, Test};
    }

    public final String getDisplayName() {
        return this.displayName;
    }
}
