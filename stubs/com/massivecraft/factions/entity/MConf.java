// Factions replacement.
package com.massivecraft.factions.entity;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import org.bukkit.entity.EntityType;

public class MConf {
	private static final MConf conf = new MConf();
	public Set<String> playersWhoBypassAllProtection = new HashSet<>();
	/**
	 * Factions lists many more monster types by default.
	 */
	public Set<EntityType> entityTypesMonsters = EnumSet.of(EntityType.ZOMBIE, EntityType.SLIME);
	public Set<EntityType> entityTypesAnimals = EnumSet.of(EntityType.PIG);

	public static MConf get() {
		return conf;
	}
}
