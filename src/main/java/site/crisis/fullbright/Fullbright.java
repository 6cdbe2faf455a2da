/*
 * Plugin entry point that loads the configuration at startup, unloads itself when the config turns
 * it off, and otherwise registers itself as a listener. Its /fullbright handler picks a form by
 * argument count: none toggles the sender, one sets the sender on or off, and two sets a named
 * player on or off. Each form checks in order the config switch, whether the sender is a player,
 * and permission before calling FullbrightAPI. All user text comes from static message fields on
 * storage.Config, with "{PLAYER}" or "{SENDER}" replaced and '&' colors applied through MsgUtil.
 */
package site.crisis.fullbright;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

import site.crisis.fullbright.api.FullbrightAPI;
import site.crisis.fullbright.api.IncorrectInputException;
import site.crisis.fullbright.storage.Config;
import site.crisis.fullbright.util.MsgUtil;

public class Fullbright extends JavaPlugin implements Listener {

    private void setupConfig() {
        File file = new File(getDataFolder(), "config.yml");
        // Only the existing-file branch constructs Config; on first run the bundled config.yml is
        // just copied out.
        if (!file.exists()) {
            saveDefaultConfig();
            getLogger().info("The config was not found. A new one has been created at " + getDataFolder());
        } else {
            getLogger().info("The config was found. It is now loading...");
            new Config(this);
        }
    }

    public void onEnable() {
        setupConfig();
        // Checked after setupConfig so the flag reflects the loaded file; returning early keeps
        // the disabled plugin from registering its quit listener.
        if (!Config.enabled) {
            Bukkit.getLogger().info("This plugin has been disabled.");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    public void onDisable() {
        // Drops the static list reference so the Player objects it holds are no longer kept.
        FullbrightAPI.fullbrightPlayers = null;
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        // Removes only the tracking entry; the night-vision effect on the player is left as it is.
        if (FullbrightAPI.fullbrightPlayers.contains(event.getPlayer())) {
            FullbrightAPI.fullbrightPlayers.remove(event.getPlayer());
        }
    }

    private void sendHelpMsg(CommandSender commandSender) {
        commandSender.sendMessage(ChatColor.DARK_AQUA + "-- Help menu --");
        commandSender.sendMessage(ChatColor.AQUA + "/fullbright" + " - " + "Toggle fullbright");
        commandSender.sendMessage(ChatColor.AQUA + "/fullbright <enable/disable>" + " - " + "Enable or disable fullbright");
        commandSender.sendMessage(ChatColor.AQUA + "/fullbright <player> <enable/disable>" + " - " + "Enable or disable fullbright for a player");
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning true on every path stops Bukkit from printing the plugin.yml usage text.
        if (cmd.getName().equalsIgnoreCase("fullbright")) {
            if (args.length == 0) {
                if (!Config.accessCmds) {
                    sender.sendMessage(MsgUtil.colorize(Config.msgDisabledCmd));
                    return true;
                }

                // Console cannot receive a potion effect, so the self-targeting forms refuse it;
                // "{SENDER}" is always filled with the fixed word "Console".
                if (!FullbrightAPI.isPlayer(sender)) {
                    sender.sendMessage(MsgUtil.colorize(Config.msgSenderNoUse.replace("{SENDER}", "Console")));
                    sendHelpMsg(sender);
                    return true;
                }
                Player player = (Player) sender;

                if (!FullbrightAPI.hasAccessPermission(player)) {
                    sender.sendMessage(MsgUtil.colorize(Config.msgNoPerm));
                    sendHelpMsg(sender);
                    return true;
                }
                // Toggles by list membership, not by whether the player actually has night vision.
                FullbrightAPI.switchFullbright(player);
                sender.sendMessage(MsgUtil.colorize(Config.msgToggle.replace("{PLAYER}", "You")));
                return true;
            } else if (args.length == 1) {
                if (!Config.accessCmds) {
                    sender.sendMessage(MsgUtil.colorize(Config.msgDisabledCmd));
                    return true;
                }

                if (!FullbrightAPI.isPlayer(sender)) {
                    sender.sendMessage(MsgUtil.colorize(Config.msgSenderNoUse.replace("{SENDER}", "Console")));
                    sendHelpMsg(sender);
                    return true;
                }
                Player player = (Player) sender;

                if (!FullbrightAPI.hasAccessPermission(player)) {
                    sender.sendMessage(MsgUtil.colorize(Config.msgNoPerm));
                    sendHelpMsg(sender);
                    return true;
                }

                try {
                    // setFullbright sends its own confirmation, so this branch sends nothing on
                    // success.
                    FullbrightAPI.setFullbright(player, args[0]);
                } catch (IncorrectInputException e) {
                    sender.sendMessage(MsgUtil.colorize(Config.msgInvalidInput));
                    sendHelpMsg(sender);
                    return true;
                }

            } else if (args.length == 2) {
                if (!Config.adminCmds) {
                    sender.sendMessage(MsgUtil.colorize(Config.msgDisabledCmd));
                    return true;
                }

                // Only players are checked for the admin permission; console can use the
                // two-argument form without one.
                if (FullbrightAPI.isPlayer(sender)) {
                    Player sendPlayer = (Player) sender;
                    if (!FullbrightAPI.hasAdminPermission(sendPlayer)) {
                        sender.sendMessage(MsgUtil.colorize(Config.msgNoPerm));
                        sendHelpMsg(sender);
                        return true;
                    }
                }

                String inputPlayer = args[0];
                String inputToggle = args[1];

                Player player = Bukkit.getPlayer(inputPlayer);
                // Null covers a name that matches nobody, and the online check rejects a stale
                // handle.
                if (player == null || !player.isOnline()) {
                    sender.sendMessage(MsgUtil.colorize(Config.msgInvalidPlayer.replace("{PLAYER}", inputPlayer)));
                    sendHelpMsg(sender);
                    return true;
                }

                try {
                    FullbrightAPI.setFullbright(player, inputToggle);
                } catch (IncorrectInputException e) {
                    sender.sendMessage(MsgUtil.colorize(Config.msgInvalidInput));
                    sendHelpMsg(sender);
                    return true;
                }

                // Reaching here means the input was valid, so the else branch means "disable" in
                // any case. The target already got the "You" message from setFullbright, so it
                // sees two confirmations.
                if (args[1].equalsIgnoreCase("enable")) {
                    sender.sendMessage(MsgUtil.colorize(Config.msgEnabled.replace("{PLAYER}", player.getName())));
                    player.sendMessage(MsgUtil.colorize(Config.msgEnabled.replace("{PLAYER}", player.getName())));
                } else {
                    sender.sendMessage(MsgUtil.colorize(Config.msgDisabled.replace("{PLAYER}", player.getName())));
                    player.sendMessage(MsgUtil.colorize(Config.msgDisabled.replace("{PLAYER}", player.getName())));
                }
            } else {
                // Three or more arguments only show help.
                sendHelpMsg(sender);
            }
        }
        return true;
    }
}
