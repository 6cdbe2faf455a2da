/*
 * Stand-in for the Bukkit API's command sender: a player or the console.
 */
package org.bukkit.command;

public interface CommandSender {
    /** Sends this sender a message. */
    void sendMessage(String message);
}
