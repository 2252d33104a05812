package app.environment;

public enum Environment2 {
    Production("生产环境"),
    QuasiProduction("准生产环境"),
    Test("测试环境");

    public final String displayName;

    Environment2(String displayName) {
        this.displayName = displayName;
    }

    public static final Environment2[] allEnvironments() {
        return new Environment2[]{Production, QuasiProduction, Test};
    }

    public final String getDisplayName() {
        return this.displayName;
    }
}
