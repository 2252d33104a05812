// Stand-in for the HuoShan A/B testing SDK's settings.
package huoshan;

public class AbTestConfig {
    public interface Logger {
        void log(String message, Throwable error);
    }

    public int environment;
    public boolean autoUpdate;
    public boolean isSyncEnabled;
    public Logger logger;

    public AbTestConfig(String appId, String channel) {
    }
}
