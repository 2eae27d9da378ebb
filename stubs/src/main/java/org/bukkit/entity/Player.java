// Stand-in for a Bukkit player; messages go to standard output.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * A class here; in Bukkit, Player is an interface the server implements.
 */
public class Player implements CommandSender {
  String name; boolean op; World world;

  public Player(String name, boolean op, World world) { this.name = name; this.op = op; this.world = world; }
  public String getName() { return name; }
  public World getWorld() { return world; }
  public boolean isOp() { return op; }
  public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
