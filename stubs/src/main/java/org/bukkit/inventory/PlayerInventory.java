// Stand-in for Minecraft's Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;

public interface PlayerInventory {
    boolean contains(Material material);
}
