/*
 * Tests the plugin through the stub server's console: before each test it is loaded and enabled,
 * each test feeds console lines and matches what is printed, and afterwards the written config is
 * deleted.
 */
package org.miterel.minecraft.serverdetails;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.*;

public class MainTest {
  Path config = Paths.get("plugins/ServerDetails/config.yml");

  void expect(String output, String... lines) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Each call swaps in a fresh buffer, so a check sees only its own lines' output; matches must
    // fit the whole text.
    System.setOut(new PrintStream(out));
    for (String line : lines) Bukkit.line(line);
    Assert.assertTrue(out.toString().matches(output));
  }

  @Before public void enable() throws Exception { Bukkit.load(getClass().getClassLoader()); }

  /**
   * delete fails quietly on a folder that still holds files, so after the config only empty
   * folders up to plugins are removed.
   */
  @After public void clean() { for (File f = config.toFile(); f != null; f = f.getParentFile()) f.delete(); }

  @Test public void writesDefaults() throws Exception {
    Assert.assertTrue(new String(Files.readAllBytes(config)).matches("(?s).*motd.*50.*globaljoin.*join.*globalleave.*"));
  }

  @Test public void joinAndQuit() {
    expect(".eAnn in world: 1 on, 1 ops, sunshine\n\\[Ann] .*\n.eAnn left, 1 on, rain\n", "join Ann op", "storm", "quit Ann");
  }

  @Test public void ping() throws Exception {
    expect("[^&]aMy [^&]6Server \\[0/50]\n", "ping");
    Files.write(config, "motd: New\nmaxplayers: 7".getBytes());
    expect("(?s).*New \\[1/7]\n", "join Ann op", "Ann /sd reload", "ping");
    Files.write(config, "maxplayers: x".getBytes());
    expect("(?s).*NumberFormat.*", "Ann /sd reload", "ping");
  }

  @Test public void commands() {
    expect("(?s:.*)(\\[Ann] .*\n){3}\\[Bob] .*permission!\n", "join Ann op", "join Bob", "Ann /sd", "Ann /serverdetails credits", "Bob /sd", "console /sd");
  }
}
