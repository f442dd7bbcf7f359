/*
 * When a player who holds "itemeffects.detect" moves and allowDetection is true, each nearby
 * player carrying any configured effect item is reported to them through Service. Service skips
 * the message while a notification for that same pair is still stored.
 */
package dk.garnenex.itemeffects;

import dk.garnenex.itemeffects.model.Service;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerDetection implements Listener {

    private Main plugin;

    public PlayerDetection(Main plugin) {
        this.plugin = plugin;
    }

    // Listen for player movement and check nearby players for effect items
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerMove(PlayerMoveEvent event) {
        Player p = event.getPlayer();
        if(p.hasPermission("itemeffects.detect") && Main.config.getBoolean("allowDetection")) {
            // The box reaches 10 blocks each way on every axis, a 20-block cube around the mover.
            for(Entity e : p.getNearbyEntities(10, 10, 10)) {
                if (e instanceof Player) {
                    Player player = (Player) e;
                    if (Service.getInstance().playerGotDrugs(player)) {
                        Service.getInstance().createNotification(p, player);
                    }
                }
            }
        }
    }

}
