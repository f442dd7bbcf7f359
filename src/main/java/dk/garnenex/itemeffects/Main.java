/*
 * Sets up the plugin when it is enabled. It stores itself, the first world and its config in
 * static fields that other classes read, for example Main.config in Service and PlayerDetection.
 * It then writes a documented default config and turns each entry under "effects" into an Effect
 * in the Service singleton. Last it registers the click and movement listeners and starts a
 * repeating purge of expired notifications, so effects exist before any listener can fire.
 */
package dk.garnenex.itemeffects;

import dk.garnenex.itemeffects.model.Service;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Main extends JavaPlugin {

    /**
     * These statics are assigned only in onEnable and stay null until it runs.
     */
    public static Main plugin;
    public static YamlConfiguration config;
    public static World defaultWorld;


    @Override
    public void onEnable() {
        plugin = this;
        // This takes the first world in the server's list, and List.get throws if that list is
        // empty.
        defaultWorld = this.getServer().getWorlds().get(0);

        config = (YamlConfiguration)this.getConfig();

        // The ids listed here follow the order of Service's bonuses list, which maps id n to index
        // n - 1, so id 1 is SPEED at index 0.
        config.options().header("Welcome to the ItemEffects config file.\n" +
                                "Please follow these instructions to easily setup this awesome plugin.\n\n" +
                                "Use the default effects-template below and remember to use a unique title for each of them. \n\n" +
                                "Amplifiers:\n" +
                                "The amplifier can be any number between 1 and 255. Normal potions will give either 1 or 2 as amplification.\n" +
                                "You should watch out that any amplifier value between 128 and 250 will disable jumping, and any value above" +
                                " 251 will decrease jump height.\n\n" +
                                "Bonus ids:\n" +
                                "1: SPEED\n" +
                                "2: SLOW\n" +
                                "3: FAST_DIGGING\n" +
                                "4: SLOW_DIGGING\n" +
                                "5: INCREASE_DAMAGE\n" +
                                "6: HEAL\n" +
                                "7: HARM\n" +
                                "8: JUMP\n" +
                                "9: CONFUSION\n" +
                                "10: REGENERATION\n" +
                                "11: DAMAGE_RESISTANCE\n" +
                                "12: FIRE_RESISTANCE\n" +
                                "13: WATER_BREATHING\n" +
                                "14: INVISIBILITY\n" +
                                "15: BLINDNESS\n" +
                                "16: NIGHT_VISION\n");

        // Create the default config file and save the new values
        config.addDefault("allowDetection", true);
        config.addDefault("warnPlayerWhenDetected", true);
        config.addDefault("notificationMessage", "has some illegal items in his inventory!");
        config.addDefault("hasBeenDetectedMessage", "You have been seen with illegal items! Run for your life!");
        // In the default effect, holding ten of item 353 buys bonus 1 (SPEED). applyEffect turns
        // duration 15 into 20 * 15 = 300 ticks before dividing by the type's duration modifier.
        config.addDefault("effects.sugarEffect.itemId", 353);
        config.addDefault("effects.sugarEffect.quantity", 10);
        config.addDefault("effects.sugarEffect.bonusId", 1);
        config.addDefault("effects.sugarEffect.duration", 15);
        config.addDefault("effects.sugarEffect.amplifier", 3);
        // This copies any missing default keys into the loaded config so that saveConfig writes
        // them to disk, and values the user has set are kept.
        config.options().copyDefaults(true);
        this.saveConfig();

        // Build all remembered config effects
        ConfigurationSection effectsSection = config.getConfigurationSection("effects");
        for (String key : effectsSection.getKeys(false)) {
            // getInt yields 0 for a missing key, so an entry without bonusId fails the range check
            // below.
            int itemId = config.getInt("effects." + key + ".itemId");
            int quantity = config.getInt("effects." + key + ".quantity");
            int bonusId = config.getInt("effects." + key + ".bonusId");
            int duration = config.getInt("effects." + key + ".duration");
            int amplifier = config.getInt("effects." + key + ".amplifier");
            // The range must match the 16 entries of bonuses, because createEffect reads index
            // bonusId - 1. A bonusId of 17 would read index 16, past the end.
            if (bonusId <= 16 && bonusId >= 1) {
                if (!Service.getInstance().createEffect(itemId, quantity, bonusId, duration, amplifier)) {
                    this.getLogger().info("An error occurred instantiating effect " + key + "." +
                            " Please make sure you have filled out the config file in the right manner.");
                }
            } else {
                this.getLogger().info("effect: " + key + "'s bonus id are invalid. This effect will be ignored!");
            }
        }

        // Register events
        this.getServer().getPluginManager().registerEvents(new InteractionEvents(this), this);
        this.getServer().getPluginManager().registerEvents(new PlayerDetection(this), this);

        // Register repeating task which removes old notifications from list
        BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
        // A notification expires 10 seconds after it is created, but it is only removed on the
        // next 100-tick run. It can therefore linger up to about 5 seconds longer.
        scheduler.runTaskTimerAsynchronously(this, new Runnable() {
            @Override
            public void run() {
                Service.getInstance().removeOldNotifications();
            }
        }, 0L, 100L); // Execute every five seconds
    }


    @Override
    public void onDisable() {
    }
}
