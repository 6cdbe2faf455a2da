/*
 * Stand-in for the Bukkit API's potion effect: a type, a duration in ticks and an amplifier.
 */
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    /**
     * Makes an effect.
     * @param type The effect type.
     * @param duration How many ticks it lasts.
     * @param amplifier Its strength, from 0.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /**
     * Gets the effect type.
     * @return The type.
     */
    public PotionEffectType getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + " (amplifier " + amplifier + ", " + duration + " ticks)";
    }
}
