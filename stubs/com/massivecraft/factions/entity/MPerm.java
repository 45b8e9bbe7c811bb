// Factions replacement: nodes by id.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.Rel;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MPerm {
	private static final Map<String, MPerm> registry = new HashMap<>();
	private final String id;
	final Set<Rel> standard;

	static {
		for (String id : new String[] {"build", "door", "lever", "container"}) {
			registry.put(id, new MPerm(id, EnumSet.range(Rel.LEADER, id.equals("container") ? Rel.MEMBER : Rel.RECRUIT)));
		}
	}

	private MPerm(String id, Set<Rel> standard) {
		this.id = id;
		this.standard = standard;
	}

	/**
	 * Only id and standard are kept; Factions also stores the name, description and other
	 * arguments.
	 */
	public static MPerm getCreative(int priority, String id, String name, String desc, Set<Rel> standard, boolean territory, boolean editable, boolean visible) {
		return registry.computeIfAbsent(id, k -> new MPerm(id, standard));
	}

	public static MPerm get(String id) {
		return registry.get(id);
	}

	public String getId() {
		return id;
	}
}
