/*
 * Test helper: the stand-in's console server in a given folder with the plugin of target/classes
 * loaded, as README's start command runs it, and all that it printed.
 */
package site.crisis.fullbright;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.ConsoleServer;
import org.bukkit.plugin.Plugin;

public class TestServer {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /** The server, started in the folder. */
    public final ConsoleServer server;
    /** The plugin as the server loaded it. */
    public final Plugin plugin;

    /** Starts a server in the folder with the plugin. */
    public TestServer(File folder) throws Exception {
        server = new ConsoleServer(folder, new PrintStream(out, true, "UTF-8"));
        plugin = server.load(new File("target/classes"));
    }

    /** Types the lines, then ends the input; @return All that the server printed. */
    public String run(String... lines) throws Exception {
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return output();
    }

    /** @return All that the server printed so far. */
    public String output() throws Exception {
        return out.toString("UTF-8");
    }
}
