/*
 * Holds one configured item effect: the item id and how many of it are used up, the potion effect
 * type given as the bonus, its duration in seconds and its amplifier. The constructor sets every
 * value and the getters only read them.
 */
package dk.garnenex.itemeffects.model;

import org.bukkit.potion.PotionEffectType;

public class Effect {
    private int id; // Item id
    private int quantity; // Items used up
    private PotionEffectType bonus;
    private int duration; // Seconds
    private int amplifier;

    public Effect(int id, int quantity, PotionEffectType bonus, int duration, int amplifier) {
        this.id = id;
        this.quantity = quantity;
        this.bonus = bonus;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public int getId() {
        return id;
    }

    public int getQuantity() {
        return quantity;
    }

    public PotionEffectType getBonus() {
        return bonus;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
