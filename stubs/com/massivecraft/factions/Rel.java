// Factions replacement: relations, friendliest first.
package com.massivecraft.factions;

import static org.bukkit.ChatColor.*;

import org.bukkit.ChatColor;

public enum Rel {
	LEADER(GREEN), OFFICER(GREEN), MEMBER(GREEN), RECRUIT(GREEN), ALLY(DARK_PURPLE), TRUCE(LIGHT_PURPLE), NEUTRAL(WHITE), ENEMY(RED);

	private final ChatColor color;

	Rel(ChatColor color) {
		this.color = color;
	}

	public ChatColor getColor() {
		return color;
	}

	public String getName() {
		return name().charAt(0) + name().substring(1).toLowerCase();
	}
}
