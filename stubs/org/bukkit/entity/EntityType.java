// Bukkit stand-in, with Forge mods' entities.
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE, SLIME, PIG, VILLAGER, CUSTOMNPCS_CUSTOMNPC, SEAGULLS_SEAGULL
}
