// Factions replacement.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.Rel;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.entity.Player;

public class MPlayer {
	private static final Map<String, MPlayer> players = new HashMap<>();
	private Faction faction = BoardColl.WILDERNESS;
	private Rel role = Rel.NEUTRAL;
	private boolean overriding;

	public static MPlayer get(Player player) {
		// Keyed by player name; Factions keys players by unique id.
		return players.computeIfAbsent(player.getName(), k -> new MPlayer());
	}

	public void setFaction(Faction faction, Rel role) {
		this.faction = faction;
		this.role = role;
	}

	public Rel getRelationTo(Faction other) {
		if (other == faction) {
			return role;
		}
		Rel ours = faction.wishes.getOrDefault(other, Rel.NEUTRAL), theirs = other.wishes.getOrDefault(faction, Rel.NEUTRAL);
		return ours.compareTo(theirs) > 0 ? ours : theirs;
	}

	public boolean isOverriding() {
		return overriding;
	}

	public void setOverriding(boolean overriding) {
		this.overriding = overriding;
	}
}
