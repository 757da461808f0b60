package standin;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server with fresh seed data before each test and stops it after:
 * {@code @Rule public final ServerRule server = new ServerRule();}
 */
public class ServerRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(Store.seeded()).start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    public Store store() {
        return server.store;
    }
}
