// Stand-in for Minecraft's Bukkit API.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED(1), SLOW(0.5), FAST_DIGGING(1.5), SLOW_DIGGING(0.5), INCREASE_DAMAGE(1), HEAL(1), HARM(0.5), JUMP(1),
    CONFUSION(0.25), REGENERATION(0.25), DAMAGE_RESISTANCE(1), FIRE_RESISTANCE(1), WATER_BREATHING(1),
    INVISIBILITY(1), BLINDNESS(0.25), NIGHT_VISION(1);

    private final double durationModifier;

    PotionEffectType(double durationModifier) {
        this.durationModifier = durationModifier;
    }

    public double getDurationModifier() {
        return durationModifier;
    }

    // The amplifier only matters in the game
    public PotionEffect createEffect(int duration, int amplifier) {
        // Bukkit gives instant types such as HEAL a duration of 1; here every type is scaled.
        return new PotionEffect(this, (int) (duration * durationModifier));
    }
}
