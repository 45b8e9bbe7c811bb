// Bukkit stand-in.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
	InventoryType getType();
}
