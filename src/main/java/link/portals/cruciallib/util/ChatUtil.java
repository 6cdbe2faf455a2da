/*
 * Static helpers that send text to one command sender, to the whole server, or to the server log,
 * optionally turning '&' color codes into Bukkit chat colors first.
 */
package link.portals.cruciallib.util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ChatUtil {
    /**
     * Sends a message, this is a simple method.
     * @param sender Player or ConsoleCommandSender
     * @param message The message to send.
     */
    public static void sendMsg(CommandSender sender, String message) {
        sender.sendMessage(message);
    }

    /**
     * Sends a colored message, this is a simple method.
     * @param sender Player or ConsoleCommandSender
     * @param message The message to send without colors.
     */
    public static void sendColorMsg(CommandSender sender, String message) {
        // '&' is the marker character, so "&cError" becomes a red "Error"; an '&' followed by a
        // non-code character stays as typed.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
    }

    /**
     * Sends a multi line message to a certain sender.
     * @param sender Player or ConsoleCommandSender
     * @param messages The messages to be sent
     */
    public static void sendMultiMsg(CommandSender sender, String[] messages) {
        // Each array element goes out as a separate chat line, in array order.
        for (String message : messages) {
            sender.sendMessage(message);
        }
    }

    /**
     * Sends a multi line colored message to a certain sender.
     * @param sender Player or ConsoleCommandSender
     * @param messages The messages to be sent without colors
     */
    public static void sendColoredMultiMsg(CommandSender sender, String[] messages) {
        for (String message : messages) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        }
    }

    /**
     * Sends a message to the server console that is an info level.
     * @param message The message to send to the console.
     */
    public static void sendConsoleInfoMsg(String message) {
        // Uses the server-wide logger rather than a plugin's own logger, so no plugin name prefix
        // is added.
        Bukkit.getLogger().info(message);
    }

    /**
     * Sends a message to the server console that is a warning level.
     * @param message The message to send to the console.
     */
    public static void sendConsoleWarningMsg(String message) {
        // createConfig and saveConfig in Config report their failures through this method.
        Bukkit.getLogger().warning(message);
    }

    public static void broadcastMsg(String msg) {
        // The recipient count that Bukkit returns is dropped.
        Bukkit.broadcastMessage(msg);
    }
    public static void broadcastColorMsg(String msg) {
        // Same '&' translation as sendColorMsg, applied before the broadcast.
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', msg));
    }
}
