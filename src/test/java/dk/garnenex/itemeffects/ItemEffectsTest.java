/*
 * Drives the plug-in through the stub server: start() writes a user config and loads the plug-in
 * once, then each test fires right-click and move events for players that record their chat lines,
 * and checks held amounts, potion effects and those lines. Server, config and world are shared by
 * all tests, so earlier players remain and each test keeps its own near a different x: 0, 1000,
 * 2000 or 3000.
 */
package dk.garnenex.itemeffects;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.junit.BeforeClass;
import org.junit.Test;

// Service is process-wide: the plug-in is loaded once and each test's players stand apart
public class ItemEffectsTest {
    /**
     * Each expected chat line starts with PREFIX, the code ChatColor.BLUE prints in the stubs plus
     * the tag; BOOST is sent when an effect is granted.
     */
    private static final String PREFIX = "\u00A79[ItemEffects] ", BOOST = PREFIX + "You have just received a boost!";
    private static File config;
    private static Server server;

    private static class Listening extends Player {
        private final List<String> messages = new ArrayList<String>();

        Listening(double x, int itemId, String... permissions) {
            // x 2000 gives the name P2000.0, which the detection notice quotes; super() also adds
            // the player to the one world.
            super("P" + x, server.getWorlds().get(0), permissions);
            teleport(x, 0, 0);
            setItemInHand(new ItemStack(itemId, 1));
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        File folder = Files.createTempDirectory("plugins").toFile();
        // JavaPlugin.load looks for config.yml in a subfolder named after plugin.yml's name, so
        // the plug-in reads this file only when that name is ItemEffects.
        config = new File(folder, "ItemEffects/config.yml");
        config.getParentFile().mkdir();
        Files.write(config.toPath(), ("effects:\n"
                + "  big: {itemId: 353, quantity: 20, bonusId: 3, duration: 30, amplifier: 1}\n"
                + "  bad: {itemId: 264, quantity: 1, bonusId: 17, duration: 30, amplifier: 1}\n").getBytes());
        server = new Server();
        JavaPlugin.load(server, ItemEffectsTest.class.getClassLoader(), folder);
    }

    /**
     * Returns whether a listener cancelled the right-click; the tests treat a cancelled event as
     * an effect granted.
     */
    private static boolean click(Player p, int itemId, int amount) throws Exception {
        p.setItemInHand(new ItemStack(itemId, amount));
        PlayerInteractEvent event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR);
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    private static void move(Player p) throws Exception {
        server.getPluginManager().callEvent(new PlayerMoveEvent(p));
    }

    @Test
    public void startWritesConfigAndUsesTheUsersEffects() throws Exception {
        String text = new String(Files.readAllBytes(config.toPath()));
        for (String part : new String[] {"# Welcome to the ItemEffects config file.\n# Please",
                "\nallowDetection: true\nwarnPlayerWhenDetected: true\nnotificationMessage: has some illegal items in",
                "\nhasBeenDetectedMessage: You have been seen", "sugarEffect:\n    itemId: 353\n    quantity: 10\n"}) {
            assertTrue(text, text.contains(part));
        }

        Listening p = new Listening(0, 0);
        assertTrue(click(p, 353, 20)); // Pays for both sugar effects: the larger is given
        // The user's bonus id 3 gives FAST_DIGGING.
        assertTrue(p.hasPotionEffect(PotionEffectType.FAST_DIGGING));
        assertFalse(click(p, 264, 5)); // Bonus id 17 is left out
        // Item 264 has no usable effect, so it gets neither a boost nor a refusal line.
        assertEquals(Arrays.asList(BOOST), p.messages);
    }

    @Test
    public void rightClickUsesUpItemsForAnEffectOrRefuses() throws Exception {
        Listening p = new Listening(1000, 0);
        // 15 covers the default sugarEffect's 10 but not big's 20, so SPEED is given and 15 - 10 =
        // 5 stay in hand.
        assertTrue(click(p, 353, 15));
        assertTrue(p.hasPotionEffect(PotionEffectType.SPEED));
        assertEquals(5, p.getItemInHand().getAmount());
        assertFalse(click(p, 353, 5)); // Too few
        assertEquals(5, p.getItemInHand().getAmount());
        assertFalse(click(p, 353, 12)); // Speed still running
        assertEquals(12, p.getItemInHand().getAmount());
        String refusal = PREFIX + "You didn't get a boost. You need more items or there are already an effect active!";
        assertEquals(Arrays.asList(BOOST, refusal, refusal), p.messages);
    }

    @Test
    public void detectorIsToldOnceAndCarrierWarned() throws Exception {
        Listening carrier = new Listening(2000, 353);
        Listening detector = new Listening(2010, 0, "itemeffects.detect");
        // Two moves give one notice and one warning, so a reported carrier is not reported again
        // at once.
        move(detector);
        move(detector);
        move(new Listening(2005, 0)); // No permission
        assertEquals(Arrays.asList(PREFIX + "P2000.0 has some illegal items in his inventory!"), detector.messages);
        assertEquals(Arrays.asList(PREFIX + "You have been seen with illegal items! Run for your life!"), carrier.messages);

        // Put back before the asserts, so a failed assert cannot leave warnings off for the later
        // tests.
        Main.config.set("warnPlayerWhenDetected", false);
        Listening unwarned = new Listening(2020, 353);
        move(detector);
        Main.config.set("warnPlayerWhenDetected", true);
        assertEquals(2, detector.messages.size());
        assertTrue(unwarned.messages.isEmpty());
    }

    @Test
    public void detectionNotifiesAgainOnceTheNotificationHasExpired() throws Exception {
        Listening carrier = new Listening(3000, 353);
        Listening detector = new Listening(3001, 0, "itemeffects.detect");
        move(detector);
        Thread.sleep(15500); // Over 10 seconds, and the cleanup runs every 5
        move(detector);
        // Both counts reach 2 only once the first notice has expired; 15.5 s is more than 10 s
        // plus one 5 s cleanup period.
        assertEquals(2, detector.messages.size());
        assertEquals(2, carrier.messages.size());
    }
}
