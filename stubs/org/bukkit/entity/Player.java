// Bukkit stand-in.
package org.bukkit.entity;

import java.util.HashSet;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public interface Player extends Entity {
	String getName();
	ItemStack getItemInHand();
	Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);
	void closeInventory();
	void sendMessage(String message);
	void sendBlockChange(Location location, Material material, byte data);
}
