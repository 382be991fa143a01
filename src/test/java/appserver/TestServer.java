package appserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Starts the stub servers once for the tests and points the app's clients at them. */
public final class TestServer {
    private static AppServer server;

    /**
     * Creates and starts the server on the first call only. Every call, the first included, resets
     * its config from config.json and clears the VPN reports.
     */
    public static synchronized AppServer get() {
        try {
            if (server == null) {
                server = new AppServer(new File("stubs/server"));
                String url = server.start(0);
                // All three client URLs point at the one stub server, so every request from the
                // app reaches it.
                System.setProperty("wallpapers.url", url);
                System.setProperty("config.url", url);
                System.setProperty("servers.url", url);
            }
            // each test starts from the data's own config and no reports
            JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(new File(server.dir, "config.json").toPath()))).getAsJsonObject();
            server.config.entrySet().clear();
            config.entrySet().forEach(entry -> server.config.add(entry.getKey(), entry.getValue()));
            server.vpnReports.clear();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
