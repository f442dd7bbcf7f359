// Stand-in for Minecraft's Bukkit API.
package org.bukkit;

public final class Material {
    private final int id;

    private Material(int id) {
        this.id = id;
    }

    /**
     * Any id gives a Material here; Bukkit gives null for an unknown id.
     */
    public static Material getMaterial(int id) {
        return new Material(id);
    }

    public int getId() {
        return id;
    }
}
