// Bukkit stand-in; main() starts the stand-in server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
	private static final PluginManager pluginManager = new PluginManager();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Bukkit itself has no main method.
	 */
	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = pluginManager.enablePlugin();
		System.out.println("[" + plugin.getName() + "] enabled, " + pluginManager.getHandlerCount() + " event handlers registered");
	}
}
