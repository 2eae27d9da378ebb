// Stand-in for Bukkit's plugin base class.
package org.bukkit.plugin.java;

import java.io.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
  public File dataFolder;
  FileConfiguration config;

  public void onEnable() {}
  public void onDisable() {}
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

  public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }

  public void reloadConfig() {
    config = new FileConfiguration();
    config.values.putAll(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
    try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
      config.values.putAll(new Yaml().load(in));
    } catch (IOException e) { // no file yet: the defaults stand
    }
  }

  public void saveConfig() {
    // Defaults are always dumped here, which Bukkit does only when copyDefaults is set.
    String text = new Yaml().dump(getConfig().values); // before the file is emptied
    dataFolder.mkdirs();
    try (Writer out = new FileWriter(new File(dataFolder, "config.yml"))) {
      out.write(text);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
