// Stand-in for Minecraft's Bukkit API.
package org.bukkit;

public enum ChatColor {
    /**
     * Only BLUE exists here; Bukkit's ChatColor has every colour and format.
     */
    BLUE;

    @Override
    public String toString() {
        return "\u00A79";
    }
}
