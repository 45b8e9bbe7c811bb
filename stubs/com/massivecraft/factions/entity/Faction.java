// Factions replacement.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.Rel;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Faction {
	private final String id;
	private final String name;
	private final Map<MPerm, Set<Rel>> permitted = new HashMap<>();
	private final Map<String, Boolean> flags = new HashMap<>();
	final Map<Faction, Rel> wishes = new HashMap<>();

	public Faction(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Set<Rel> getPermitted(MPerm perm) {
		return id.equals("none") ? EnumSet.allOf(Rel.class) : permitted.getOrDefault(perm, perm.standard);
	}

	public Set<Rel> getPermitted(String permId) {
		return getPermitted(MPerm.get(permId));
	}

	public void setPermittedRelations(MPerm perm, Set<Rel> rels) {
		permitted.put(perm, rels);
	}

	/**
	 * Unset flags give true here; Factions uses each flag's standard.
	 */
	public boolean getFlag(String flag) {
		return flags.getOrDefault(flag, true);
	}

	public void setFlag(String flag, boolean value) {
		flags.put(flag, value);
	}

	public void setRelationWish(Faction other, Rel rel) {
		wishes.put(other, rel);
	}
}
