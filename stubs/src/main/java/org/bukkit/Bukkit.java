// Stand-in for the Bukkit server, with a console that loads a plugin jar.
package org.bukkit;

import java.io.File;
import java.lang.reflect.*;
import java.net.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.event.server.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
  static Map<String, Player> players = new LinkedHashMap<>();
  static List<Runnable> tasks = new ArrayList<>();
  static World world = new World();
  static Listener listener;
  static JavaPlugin plugin;

  /**
   * Returns a new Bukkit rather than Bukkit's own PluginManager or scheduler objects.
   */
  public static Bukkit getPluginManager() { return new Bukkit(); }
  public static Bukkit getScheduler() { return new Bukkit(); }
  public static Player[] getOnlinePlayers() { return players.values().toArray(new Player[0]); }
  /**
   * A fixed version string; Bukkit reports the running server's version.
   */
  public static String getBukkitVersion() { return "1.7.9-R0.1"; }
  /**
   * Keeps only the last listener given; Bukkit registers every one.
   */
  public void registerEvents(Listener listener, JavaPlugin plugin) { Bukkit.listener = listener; }
  /**
   * The delay is ignored: the task runs after the current console line, not after that many ticks.
   */
  public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) { tasks.add(task); }

  static <T> T fire(T event) throws Exception {
    for (Method m : listener.getClass().getMethods())
      if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(listener, event);
    return event;
  }

  public static void load(ClassLoader loader) throws Exception {
    Map<String, String> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
    plugin = (JavaPlugin) loader.loadClass(yml.get("main")).newInstance();
    plugin.dataFolder = new File("plugins", yml.get("name"));
    players.clear();
    plugin.onEnable();
  }

  public static void line(String line) {
    String[] w = line.split(" ");
    try {
      switch (w[0]) {
        case "join":
          players.put(w[1], new Player(w[1], w.length > 2 && w[2].equals("op"), world));
          System.out.println(fire(new PlayerJoinEvent(players.get(w[1]), w[1] + " joined the game")).message);
          break;
        case "quit":
          System.out.println(fire(new PlayerQuitEvent(players.get(w[1]), w[1] + " left the game")).message);
          players.remove(w[1]);
          break;
        case "ping":
          ServerListPingEvent ping = fire(new ServerListPingEvent());
          System.out.println(ping.motd + " [" + players.size() + "/" + ping.maxPlayers + "]");
          break;
        case "storm":
          world.storm = !world.storm;
          break;
        default:
          plugin.onCommand(w[0].equals("console") ? System.out::println : players.get(w[0]), new Command(), w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
      }
    } catch (Exception e) {
      System.out.println(e instanceof InvocationTargetException ? e.getCause() : e);
    }
    List<Runnable> due = new ArrayList<>(tasks); // a tick
    tasks.clear();
    due.forEach(Runnable::run);
  }

  public static void main(String[] args) throws Exception {
    load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Bukkit.class.getClassLoader()));
    for (Scanner in = new Scanner(System.in); in.hasNextLine();) line(in.nextLine());
    plugin.onDisable();
  }
}
