// Factions replacement: the claims.
package com.massivecraft.factions.entity;

import com.massivecraft.massivecore.ps.PS;
import java.util.HashMap;
import java.util.Map;

public class BoardColl {
	static final Faction WILDERNESS = new Faction("none", "Wilderness");
	private static final BoardColl board = new BoardColl();
	private final Map<PS, Faction> claims = new HashMap<>();

	public static BoardColl get() {
		return board;
	}

	/**
	 * Uses the exact PS; Factions reduces it to chunk.
	 */
	public Faction getFactionAt(PS ps) {
		return claims.getOrDefault(ps, WILDERNESS);
	}

	public void setFactionAt(PS ps, Faction faction) {
		claims.put(ps, faction);
	}
}
