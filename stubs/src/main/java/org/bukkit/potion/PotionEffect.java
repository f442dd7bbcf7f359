// Stand-in for Minecraft's Bukkit API.
package org.bukkit.potion;

import org.bukkit.entity.Player;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration; // Ticks

    /**
     * Holds no amplifier, unlike Bukkit's PotionEffect.
     */
    PotionEffect(PotionEffectType type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public boolean apply(Player player) {
        return player.addPotionEffect(this);
    }
}
