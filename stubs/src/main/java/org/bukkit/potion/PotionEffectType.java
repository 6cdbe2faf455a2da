/*
 * Stand-in for the Bukkit API's potion effect types: the one that the project uses.
 */
package org.bukkit.potion;

public enum PotionEffectType {
    /** Lets the player see in the dark. */
    NIGHT_VISION
}
