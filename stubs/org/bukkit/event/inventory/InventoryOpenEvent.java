// Bukkit stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryOpenEvent extends Event {
	private final InventoryView view;
	private final Inventory inventory;

	public InventoryOpenEvent(InventoryView view, Inventory inventory) {
		this.view = view;
		this.inventory = inventory;
	}

	public InventoryView getView() {
		return view;
	}

	public Player getPlayer() {
		return view.getPlayer();
	}

	public Inventory getInventory() {
		return inventory;
	}
}
