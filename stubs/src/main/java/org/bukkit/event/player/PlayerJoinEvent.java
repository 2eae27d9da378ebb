// Stand-in for Bukkit's join event.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Extends no event class here, unlike Bukkit's PlayerJoinEvent.
 */
public class PlayerJoinEvent {
  Player player; public String message;

  public PlayerJoinEvent(Player player, String message) { this.player = player; this.message = message; }
  public Player getPlayer() { return player; }
  public void setJoinMessage(String message) { this.message = message; }
}
