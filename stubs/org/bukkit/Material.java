// Bukkit stand-in, with Forge mods' blocks; items come last.
package org.bukkit;

public enum Material {
	STONE, CHEST, WORKBENCH, WOODEN_DOOR, LEVER, COMPUTERCRAFT_COMPUTER, FORGEMULTIPART_BLOCK, SGCRAFT_STARGATECONTROLLER, RAILCRAFT_RESIDUALHEAT, WOOD_DOOR, BUILDCRAFT_WRENCH;

	public boolean isBlock() {
		return ordinal() < WOOD_DOOR.ordinal();
	}
}
