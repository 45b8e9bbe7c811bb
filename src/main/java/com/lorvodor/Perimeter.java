/*
 * Enabling registers a Factions node with id computer, then hooks an eventListener built with this
 * plugin into Bukkit's events; getPermComputer returns that node.
 */
package com.lorvodor;

import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.MPerm;
import java.util.EnumSet;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Main class: adds the computer node and registers the listener. */
public class Perimeter extends JavaPlugin {

	MPerm permComputer;

	@Override
	public void onEnable() {
		// Default holders are the faction's own ranks, with no outside relation.
		permComputer = MPerm.getCreative(30000, "computer", "computer", "use mod computers", EnumSet.of(Rel.LEADER, Rel.OFFICER, Rel.MEMBER, Rel.RECRUIT), true, true, true);
		Bukkit.getPluginManager().registerEvents(new eventListener(this), this);
	}

	public MPerm getPermComputer() {
		return permComputer;
	}
}
