/*
 * Stand-in for the Bukkit API's static entry point: it hands each call on to the ConsoleServer
 * that runs now, and keeps the server log, whose records print as "[LEVEL] message".
 */
package org.bukkit;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static final Logger LOGGER = Logger.getLogger("Minecraft");
    /** The running server; each new ConsoleServer puts itself here. */
    static ConsoleServer server;

    static {
        LOGGER.setUseParentHandlers(false);
        LOGGER.addHandler(new Handler() {
            public void publish(LogRecord record) {
                server.out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    private Bukkit() {
    }

    /** @return The server log, whose records print on the server's output. */
    public static Logger getLogger() {
        return LOGGER;
    }

    /** Sends a message to every online player and the console; @return How many got it. */
    public static int broadcastMessage(String message) {
        return server.broadcast(message);
    }

    /** @return The server's plugin manager. */
    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    /** @return The online player of that name, ignoring case, or null. */
    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }
}
