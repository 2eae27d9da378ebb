/*
 * Bukkit plugin that customises server messages from its config: the server-list MOTD and player
 * cap, the join and quit broadcasts, and a private greeting to each joining player. onEnable
 * registers the plugin itself as the listener, so its three event handlers run from then on. Each
 * handler reads the config again on every event, so a reload through /sd takes effect without a
 * restart. All text passes through transformString, which fills placeholders from the player,
 * world and server.
 */
package org.miterel.minecraft.serverdetails;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
  extends JavaPlugin
  implements Listener
{
  public static Main plugin;
  public final Logger logger = Logger.getLogger("Minecraft");
  
  public void onEnable()
  {
    saveConfig();
    // Marks default values to be copied in, so the saveConfig call below writes any missing keys
    // to the file.
    getConfig().options().copyDefaults(true);
    this.logger.info("Server details has been enabled!");
    // Without this registration none of the @EventHandler methods would ever be called.
    Bukkit.getPluginManager().registerEvents(this, this);
    saveConfig();
  }
  
  public void onDisable()
  {
    this.logger.info("Server details has been disabled!");
    saveConfig();
  }
  
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    // Only players are handled; for any other sender the false result makes Bukkit print the
    // command's usage text.
    if (sender instanceof Player)
    {
      Player p = (Player)sender;
      if (p.isOp()) {
        // The label is the alias that was typed, so both the full name and the short form are
        // accepted.
        if (label.equalsIgnoreCase("serverdetails") || label.equalsIgnoreCase("sd"))
        {
          if (args.length == 0)
          {
            p.sendMessage(ChatColor.YELLOW + "/sd reload  | Reloads the Server Details config file");
            p.sendMessage(ChatColor.YELLOW + "/sd credits | Shows you who made this plugin");
          }
          // Any other argument count, or an unknown single argument, sends no reply at all.
          if (args.length == 1)
          {
            if (args[0].equalsIgnoreCase("reload"))
            {
              // Rereads the file from disk; later events pick up the new values because every
              // handler calls getConfig again.
              reloadConfig();
              p.sendMessage(ChatColor.GREEN + "Reloaded the config!");
            }
            if (args[0].equalsIgnoreCase("credits")) {
              p.sendMessage(ChatColor.GOLD + "This plugin was made by ExampleAuthor");
            }
          }
        }
      } else {
        p.sendMessage(ChatColor.RED + "You don't have permission!");
      }
      // Returning true tells Bukkit the command was handled, so it prints no usage text.
      return true;
    }
    return false;
  }
  
  @EventHandler
  public void onMotd(ServerListPingEvent e)
  {
    // With no motd key, the server keeps its own MOTD.
    if (getConfig().getString("motd") != null) {
      e.setMotd(ChatColor.translateAlternateColorCodes('&', getConfig().getString("motd")));
    }
    // The value is stored as text and parsed, so "50" gives a listed maximum of 50.
    e.setMaxPlayers(Integer.parseInt(getConfig().getString("maxplayers")));
  }
  
  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent e)
  {
    final Player p = e.getPlayer();
    // A missing key leaves Bukkit's default join broadcast in place.
    if (getConfig().getString("globaljoin") != null)
    {
      e.setJoinMessage(transformString(getConfig().getString("globaljoin"), p));
    }
    if (getConfig().getString("join") != null) {
      // The personal join message is sent one tick after the join
      Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable()
      {
        public void run()
        {
          p.sendMessage(Main.this.transformString(Main.this.getConfig().getString("join"), p));
        }
      }, 1L);
    }
  }
  
  @EventHandler
  public void onPlayerQuit(PlayerQuitEvent e)
  {
    Player p = e.getPlayer();
    if (getConfig().getString("globalleave") != null) {
      // A missing key leaves Bukkit's default quit broadcast in place.
      e.setQuitMessage(transformString(getConfig().getString("globalleave"), p));
    }
  }
  
  // Replaces the {name}, {world}, {version}, {count}, {time}, {ops} and {weather} placeholders and applies '&' colour codes
  public String transformString(String s, Player p)
  {
    String m1 = s.replace("{name}", p.getName());
    String m2 = m1.replace("{world}", p.getWorld().getName());
    String m3 = m2.replace("{version}", Bukkit.getBukkitVersion());
    String m4 = m3.replace("{count}", String.valueOf(Bukkit.getOnlinePlayers().length));
    int hours = Calendar.getInstance(TimeZone.getDefault()).getTime().getHours();
    int minutes = Calendar.getInstance(TimeZone.getDefault()).getTime().getMinutes();
    int seconds = Calendar.getInstance(TimeZone.getDefault()).getTime().getSeconds();
    // The fields are not zero-padded, so 09:05:07 becomes "9:5:7".
    String m5 = m4.replace("{time}", String.valueOf(hours) + ":" + minutes + ":" + seconds);
    
    int ops = 0;
    // Counts the operators who are online, for the {ops} placeholder.
    for (Player pl : Bukkit.getOnlinePlayers())
    {
      if (pl.isOp()) {
        ops++;
      }
    }
    String m6 = m5.replace("{ops}", String.valueOf(ops));
    String weather = "";
    if (p.getWorld().hasStorm()) {
      weather = "rain";
    } else {
      weather = "sunshine";
    }
    String m7 = m6.replace("{weather}", weather);
    // Colour codes are translated last, after every placeholder has been filled in.
    return ChatColor.translateAlternateColorCodes('&', m7);
  }
}
