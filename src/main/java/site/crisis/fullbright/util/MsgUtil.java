/*
 * Translates '&' color codes in message templates into chat colors.
 */
package site.crisis.fullbright.util;

import org.bukkit.ChatColor;

public class MsgUtil {
    public static String colorize(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
