// Stand-in for the Bukkit server's one world.
package org.bukkit;

public class World {
  boolean storm;
  public String getName() { return "world"; }
  public boolean hasStorm() { return storm; }
}
