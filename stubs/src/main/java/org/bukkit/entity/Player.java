/*
 * Stand-in for the Bukkit API's player: the members that the project calls.
 */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends CommandSender {
    /**
     * Gets the player's name.
     * @return The name.
     */
    String getName();

    /**
     * Tells whether the player is online.
     * @return True while the player is online.
     */
    boolean isOnline();

    /**
     * Tells whether the player has a permission.
     * @param name The permission node.
     * @return True when the player has it.
     */
    boolean hasPermission(String name);

    /**
     * Gives the player an effect, replacing one of the same type.
     * @param effect The effect to give.
     * @return True when it was given.
     */
    boolean addPotionEffect(PotionEffect effect);

    /**
     * Tells whether the player has an effect of a type.
     * @param type The effect type.
     * @return True when the player has it.
     */
    boolean hasPotionEffect(PotionEffectType type);

    /**
     * Takes an effect type from the player.
     * @param type The effect type.
     */
    void removePotionEffect(PotionEffectType type);
}
