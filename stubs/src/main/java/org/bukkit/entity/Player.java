/*
 * Stand-in for the Bukkit API's player: the members that the project calls.
 */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends CommandSender {
    /** @return The player's name. */
    String getName();

    /** @return True while the player is online. */
    boolean isOnline();

    /** @return True when the player has the permission node {@code name}. */
    boolean hasPermission(String name);

    /** Gives the player an effect, replacing one of the same type; @return True when given. */
    boolean addPotionEffect(PotionEffect effect);

    /** @return True when the player has an effect of the type. */
    boolean hasPotionEffect(PotionEffectType type);

    /** Takes an effect type from the player. */
    void removePotionEffect(PotionEffectType type);
}
