// Bukkit stand-in.
package org.bukkit.plugin.java;

public abstract class JavaPlugin {
	private String name;

	public String getName() {
		return name;
	}

	/**
	 * Bukkit's JavaPlugin has no setName.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void onEnable() {
	}
}
