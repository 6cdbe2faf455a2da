/*
 * Tracks which players have fullbright in one shared static list and applies or removes an endless
 * night-vision effect to match. The toggle and set entry points both route through
 * enableFullbright and disableFullbright, which keep the list free of duplicates.
 */
package site.crisis.fullbright.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import site.crisis.fullbright.storage.Config;
import site.crisis.fullbright.util.MsgUtil;

public class FullbrightAPI {

    /**
     * Shared with the plugin class, which removes entries on quit and nulls the list on disable.
     */
    public static List<Player> fullbrightPlayers = new ArrayList<Player>();

    public static void enableFullbright(Player p) {
        // Integer.MAX_VALUE ticks at amplifier 0 is applied even when the player is already
        // listed, so a repeat enable refreshes the effect without adding a duplicate entry.
        p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0));
        if (fullbrightPlayers.contains(p)) return;
        fullbrightPlayers.add(p);
    }

    public static void disableFullbright(Player p) {
        // Removes night vision no matter where it came from, not only the effect this class added.
        if (p.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
            p.removePotionEffect(PotionEffectType.NIGHT_VISION);
        }
        if (fullbrightPlayers.contains(p)) {
            fullbrightPlayers.remove(p);
        }
    }

    public static void switchFullbright(Player p) {
        if (fullbrightPlayers.contains(p)) {
            disableFullbright(p);
        } else {
            enableFullbright(p);
        }
    }

    public static void setFullbright(Player p, String input) throws IncorrectInputException {
        // Case-insensitive, so "ENABLE" works while "on" throws. Enabling runs before its message,
        // whereas disabling sends its message first.
        if (input.equalsIgnoreCase("enable")) {
            enableFullbright(p);
            p.sendMessage(MsgUtil.colorize(Config.msgEnabled.replace("{PLAYER}", "You")));
        } else if (input.equalsIgnoreCase("disable")) {
            p.sendMessage(MsgUtil.colorize(Config.msgDisabled.replace("{PLAYER}", "You")));
            disableFullbright(p);
        } else {
            throw new IncorrectInputException();
        }
    }

    public static boolean hasAccessPermission(Player p) {
        // Permission nodes are checked as exact strings; admin does not imply access here.
        if (p.hasPermission("fullbright.access")) return true;
        return false;
    }

    public static boolean hasAdminPermission(Player p) {
        if (p.hasPermission("fullbright.admin")) return true;
        return false;
    }

    public static boolean isPlayer(CommandSender commandSender) {
        if (commandSender instanceof Player) return true;
        return false;
    }
}
