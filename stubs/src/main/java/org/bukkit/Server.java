// Stand-in for Minecraft's Bukkit API.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final List<World> worlds = Collections.singletonList(new World());
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server() {
        // Each new Server replaces Bukkit.server; Bukkit's setServer refuses a second server with
        // UnsupportedOperationException.
        Bukkit.server = this;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    private Player find(String name) {
        return worlds.get(0).getPlayers().stream().filter(p -> p.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no player named " + name));
    }

    // Loads the plug-in jars given, then reads the players' commands until "stop"
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
        for (String arg : args) {
            File jar = new File(arg).getAbsoluteFile();
            URL[] urls = {jar.toURI().toURL()};
            plugins.add(JavaPlugin.load(server, new URLClassLoader(urls, Server.class.getClassLoader()), jar.getParentFile()));
        }
        Scanner in = new Scanner(System.in);
        // A console for trying plug-ins by hand, which a Bukkit server does not have: join name
        // perms, wait seconds, hold name id amount, click name (a right-click in the air), move
        // name x y z, show name.
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
            String[] w = line.split(" +");
            try {
                if (w[0].equals("join")) {
                    new Player(w[1], server.worlds.get(0), Arrays.copyOfRange(w, 2, w.length));
                } else if (w[0].equals("wait")) {
                    Thread.sleep((long) (1000 * Double.parseDouble(w[1])));
                } else if (w[0].equals("hold")) {
                    server.find(w[1]).setItemInHand(new ItemStack(Integer.parseInt(w[2]), Integer.parseInt(w[3])));
                } else if (w[0].equals("click")) {
                    server.pluginManager.callEvent(new PlayerInteractEvent(server.find(w[1]), Action.RIGHT_CLICK_AIR));
                } else if (w[0].equals("move")) {
                    Player p = server.find(w[1]);
                    p.teleport(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                    server.pluginManager.callEvent(new PlayerMoveEvent(p));
                } else if (w[0].equals("show")) {
                    System.out.println(server.find(w[1]));
                } else {
                    System.out.println("Unknown command: " + line);
                }
            } catch (Exception e) {
                System.out.println("Cannot do '" + line + "': " + e.getMessage());
            }
        }
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        System.exit(0);
    }
}
