// Stand-in for Minecraft's Bukkit API.
package org.bukkit.entity;

public interface Entity {
}
