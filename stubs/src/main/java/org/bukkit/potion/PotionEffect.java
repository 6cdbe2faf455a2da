/*
 * Stand-in for the Bukkit API's potion effect: a type, a duration in ticks and an amplifier.
 */
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    /** Makes an effect that lasts {@code duration} ticks at strength {@code amplifier}, from 0. */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** @return The effect type. */
    public PotionEffectType getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + " (amplifier " + amplifier + ", " + duration + " ticks)";
    }
}
