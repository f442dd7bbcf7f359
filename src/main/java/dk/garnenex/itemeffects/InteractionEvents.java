/*
 * Right-clicking in the air or on a block with an item whose type id belongs to a configured
 * effect asks the shared Service to apply the largest affordable effect. Success tells the player
 * and cancels the click, and failure only sends a message.
 */
package dk.garnenex.itemeffects;

import dk.garnenex.itemeffects.model.Service;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractionEvents implements Listener {

    private Main plugin;

    public InteractionEvents(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void playerRightClick(PlayerInteractEvent event) {
        if (event.getAction().equals(Action.RIGHT_CLICK_AIR) ||
            event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {

            Player p = event.getPlayer();
            // itemExists matches the type id alone, so a stack that is too small or an effect
            // already active reaches the failure branch through applyEffect.
            if (Service.getInstance().itemExists(p.getItemInHand().getTypeId())) {
                if (Service.getInstance().applyEffect(p)) {
                    p.sendMessage(ChatColor.BLUE + "[ItemEffects] " + "You have just received a boost!");
                    // Cancelling keeps the click from also doing its normal action after the items
                    // were spent.
                    event.setCancelled(true);
                } else {
                    p.sendMessage(ChatColor.BLUE + "[ItemEffects] " + "You didn't get a boost. You need more items or there are already an effect active!");
                }
            }
        }
    }
}
