// Stand-in for Minecraft's Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements Entity {
    private final String name;
    private final World world;
    private final List<String> permissions;
    private final Map<PotionEffectType, Long> effects = new EnumMap<PotionEffectType, Long>(PotionEffectType.class); // Ends
    private ItemStack hand = new ItemStack(0, 0);
    private double x, y, z;

    // Joins the world
    public Player(String name, World world, String... permissions) {
        this.name = name;
        this.world = world;
        this.permissions = Arrays.asList(permissions);
        world.getPlayers().add(this);
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
    }

    public boolean hasPermission(String permission) {
        // Only names given to the constructor count; Bukkit also grants operators and permissions
        // whose default is true.
        return permissions.contains(permission);
    }

    public ItemStack getItemInHand() {
        return hand;
    }

    public void setItemInHand(ItemStack stack) {
        hand = stack.getAmount() > 0 ? stack : new ItemStack(0, 0);
    }

    public PlayerInventory getInventory() {
        // Looks at the hand only; Bukkit's contains checks the whole inventory.
        return material -> hand.getAmount() > 0 && hand.getTypeId() == material.getId();
    }

    public void teleport(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
        List<Entity> nearby = new ArrayList<Entity>();
        for (Player p : world.getPlayers()) {
            // Only other players in the box count; Bukkit returns every nearby entity.
            if (p != this && Math.abs(p.x - x) <= dx && Math.abs(p.y - y) <= dy && Math.abs(p.z - z) <= dz) {
                nearby.add(p);
            }
        }
        return nearby;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type) && effects.get(type) > System.currentTimeMillis();
    }

    public boolean addPotionEffect(PotionEffect effect) {
        if (hasPotionEffect(effect.getType())) {
            return false;
        }
        effects.put(effect.getType(), System.currentTimeMillis() + 50L * effect.getDuration());
        return true;
    }

    @Override
    public String toString() {
        String text = name + " holds " + hand.getAmount() + " of item " + hand.getTypeId() + "; effects:";
        for (Map.Entry<PotionEffectType, Long> e : effects.entrySet()) {
            long left = e.getValue() - System.currentTimeMillis();
            if (left > 0) {
                text += " " + e.getKey() + " (" + (left + 999) / 1000 + "s)";
            }
        }
        return text;
    }
}
