package dk.garnenex.itemeffects.model;

import dk.garnenex.itemeffects.Main;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Singleton holding the configured effects, their item ids and the pending detection
 * notifications. It is built on the first getInstance call.
 */
public class Service {

    private static List<PotionEffectType> bonuses; // PotionEffectType list indexed by bonus id - 1
    private List<Effect> effects;
    private List<Integer> materials; // When adding effects it automatically adds materials too
    private List<Notification> notifications;
    private static Service instance;

    private Service() {
        // This order fixes the bonus id mapping: id 1 is SPEED and id 16 is NIGHT_VISION, matching
        // the config header.
        bonuses = new ArrayList<PotionEffectType>();
        bonuses.add(PotionEffectType.SPEED);
        bonuses.add(PotionEffectType.SLOW);
        bonuses.add(PotionEffectType.FAST_DIGGING);
        bonuses.add(PotionEffectType.SLOW_DIGGING);
        bonuses.add(PotionEffectType.INCREASE_DAMAGE);
        bonuses.add(PotionEffectType.HEAL);
        bonuses.add(PotionEffectType.HARM);
        bonuses.add(PotionEffectType.JUMP);
        bonuses.add(PotionEffectType.CONFUSION);
        bonuses.add(PotionEffectType.REGENERATION);
        bonuses.add(PotionEffectType.DAMAGE_RESISTANCE);
        bonuses.add(PotionEffectType.FIRE_RESISTANCE);
        bonuses.add(PotionEffectType.WATER_BREATHING);
        bonuses.add(PotionEffectType.INVISIBILITY);
        bonuses.add(PotionEffectType.BLINDNESS);
        bonuses.add(PotionEffectType.NIGHT_VISION);
        effects = new ArrayList<Effect>();
        materials = new ArrayList<Integer>();
        notifications = new ArrayList<Notification>();
    }

    public static Service getInstance() {
        if (instance == null) {
            instance = new Service();
        }
        return instance;
    }

    public boolean createEffect(int itemId, int quantity, int bonusId, int duration, int amplifier) {
        // The id is added even when another effect already uses it, so materials can hold
        // duplicates; itemExists and playerGotDrugs only test for presence.
        materials.add(itemId);
        // bonusId must be between 1 and 16, which Main checks before calling.
        return effects.add(new Effect(itemId, quantity, bonuses.get(bonusId - 1), duration, amplifier));
    }

    public boolean applyEffect(Player p) {
        Effect result = null;
        // Attempt to find largest qualified effect (most items used)
        for (Effect effect : effects) {
            // Among effects for the held item that the stack can pay for, the one needing the most
            // items wins. For example, with effects needing 10 and 20 items, a stack of 25 gets
            // the 20-item effect.
            if (effect.getId() == p.getItemInHand().getTypeId()) { // Filter ids
                // Take the effect if the player holds enough items and it needs more than the current result
                if ((result != null && result.getQuantity() < effect.getQuantity() &&
                     p.getItemInHand().getAmount() >= effect.getQuantity()) ||
                     (result == null && p.getItemInHand().getAmount() >= effect.getQuantity())) {
                    result = effect;
                }
            }
        }

        // If a qualified result has been found set the effect on the user
        if (result != null) {
            // The config duration is in seconds, times 20 ticks per second, divided by the type's
            // modifier. For example, 15 seconds with a modifier of 1.0 gives 300 ticks.
            PotionEffect effect = result.getBonus().createEffect(
                                            (int)(20 * result.getDuration() / result.getBonus().getDurationModifier()), // Compensate for the type's duration modifier
                                            result.getAmplifier());
            // Items are taken only when apply reports success, so a refused effect costs nothing.
            if (effect.apply(p)) {
                ItemStack inHand = p.getItemInHand();
                // Only the chosen effect's quantity is subtracted, and the rest of the stack stays
                // in hand.
                inHand.setAmount(inHand.getAmount() - result.getQuantity());
                p.setItemInHand(inHand); // Remove the used items from the hand
                return true;
            } else {
                return false; // Effect wasn't applied probably because the user already has the effect
            }
        } else {
            return false; // Amount is too low
        }
    }

    public boolean itemExists(int id) {
        return materials.contains(id);
    }

    public boolean playerGotDrugs(Player p) {
        // Test each material to see if the player got one of them.
        for (Integer type : materials) {
            if (p.getInventory().contains(Material.getMaterial(type))) {
                return true;
            }
        }
        return false;
    }

    // Create the required notification unless one already exists
    public void createNotification(Player to, Player about) {
        // Don't create message and put in list if a player is already known
        for (Notification n : notifications) {
            if (n.getAbout().equals(about) && n.getTo().equals(to)) {
                return; // Already got notification
            }
        }

        // Send message to player who did the detection
        to.sendMessage(ChatColor.BLUE + "[ItemEffects] " +
                       about.getName() + " " + Main.config.getString("notificationMessage"));

        if (Main.config.getBoolean("warnPlayerWhenDetected")) {
            about.sendMessage(ChatColor.BLUE + "[ItemEffects] " + Main.config.getString("hasBeenDetectedMessage"));
        }

        // Remember message should be removed after a specified amount of time
        Calendar calendar = Calendar.getInstance();
        // Ten seconds is the lifetime before removeOldNotifications may drop the entry and allow
        // the pair to be notified again.
        calendar.add(Calendar.SECOND, 10);
        notifications.add(new Notification(to, about, calendar.getTime()));
    }

    // Deletes all old notifications
    public void removeOldNotifications() {

        // Just overwrite list with a new one that includes all new notifications
        List<Notification> temp = new ArrayList<Notification>();
        // Building a new list avoids removing from notifications while the for-each iterates it,
        // which would throw ConcurrentModificationException.
        for (Notification n : notifications) {
            // An entry is kept while now is not after its expiry, so it survives until its
            // timestamp has passed.
            if (!new Date().after(n.getTimestamp())) { // If the timestamp has not expired
                temp.add(n);
            }
        }
        notifications = temp;
    }
}
