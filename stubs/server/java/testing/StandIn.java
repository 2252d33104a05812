package testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import server.StubServer;

/**
 * The tests' API stand-in (stubs/server), in place before Robolectric creates a test's Application, whose start
 * (CxApplication.onCreate, LibInitializer) already sends requests before the test's own @Before runs. Robolectric calls
 * this plugin (src/test/resources/META-INF/services) first as it sets up each test: it stops the previous test's
 * stand-in and starts a fresh one with its data, on the port of the first, and sets api.base to it, which stays set
 * for the whole test JVM (the older program keeps its base URLs from their first use). A test reaches the stand-in with
 * StandIn.server().
 */
public final class StandIn implements TestEnvironmentLifecyclePlugin {
    private static StubServer server;
    private static int port;

    public static StubServer server() {
        return server;
    }

    @Override
    public void onSetupApplicationState() {
        try {
            if (server != null) {
                server.stop();
            }
            server = new StubServer();
            port = server.start(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.base", server.base());
    }
}
