// Bukkit stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockDamageEvent extends BlockEvent {
	/**
	 * Bukkit's also takes item and instaBreak.
	 */
	public BlockDamageEvent(Block block, Player player) {
		super(block, player);
	}
}
