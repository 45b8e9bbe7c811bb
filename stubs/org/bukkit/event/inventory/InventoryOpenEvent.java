// Bukkit stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

public class InventoryOpenEvent extends Event {
	private final InventoryView view;

	public InventoryOpenEvent(InventoryView view) {
		this.view = view;
	}

	public InventoryView getView() {
		return view;
	}

	/**
	 * Bukkit's returns a HumanEntity.
	 */
	public Player getPlayer() {
		return view.getPlayer();
	}
}
