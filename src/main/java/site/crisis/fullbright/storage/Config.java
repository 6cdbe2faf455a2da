/*
 * Holds the plugin's on/off switches and chat message templates as shared static fields, starting
 * from built-in defaults. Creating a Config with a plugin replaces every field with values read
 * from that plugin's configuration, so later readers see the loaded settings.
 */
package site.crisis.fullbright.storage;

import org.bukkit.plugin.Plugin;

@SuppressWarnings("all")
public class Config {

    public static boolean enabled = true;
    public static boolean accessCmds = true;
    public static boolean adminCmds = true;

    //MESSAGES WITHOUT FORMATTING
    public static String msgToggle = "&e{PLAYER} toggled fullbright!";
    /**
     * Templates keep '&' color codes and {PLAYER} or {SENDER} placeholders; MsgUtil.colorize turns
     * the codes into colors.
     */
    public static String msgEnabled = "&e{PLAYER} enabled fullbright!";
    public static String msgDisabled = "&c{PLAYER} disabled fullbright!";
    public static String msgNoPerm = "&cYou do not have permission to use this command.";
    public static String msgDisabledCmd = "&cThis command is disabled.";
    public static String msgSenderNoUse = "&c{SENDER} access is not allowed to this command.";
    public static String msgInvalidInput = "&cIncorrect arguments. Please use 'enable' or 'disable'";
    public static String msgInvalidPlayer = "&cPlayer {PLAYER} could not be found.";

    /**
     * Each new instance overwrites the statics, so the most recently constructed Config decides
     * all settings.
     */
    public Config(Plugin p){
        enabled = p.getConfig().getBoolean("enabled");
        accessCmds = p.getConfig().getBoolean("access-cmds");
        adminCmds = p.getConfig().getBoolean("admin-cmds");

        msgToggle = p.getConfig().getString("msg-toggle");
        msgEnabled = p.getConfig().getString("msg-enabled");
        msgDisabled = p.getConfig().getString("msg-disabled");
        msgNoPerm = p.getConfig().getString("msg-no-perm");
        msgDisabledCmd = p.getConfig().getString("msg-disabled-cmd");
        msgSenderNoUse = p.getConfig().getString("msg-sender-no-use");
        msgInvalidInput = p.getConfig().getString("msg-invalid-input");
        msgInvalidPlayer = p.getConfig().getString("msg-invalid-player");
    }

}
