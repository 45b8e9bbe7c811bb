// MassiveCore replacement: a chunk's position.
package com.massivecraft.massivecore.ps;

import org.bukkit.Chunk;

public final class PS {
	private final Chunk chunk;

	private PS(Chunk chunk) {
		this.chunk = chunk;
	}

	public static PS valueOf(Chunk chunk) {
		return new PS(chunk);
	}

	/**
	 * MassiveCore's PS compares world and coordinates.
	 */
	public boolean equals(Object o) {
		return o instanceof PS && ((PS) o).chunk.equals(chunk);
	}

	public int hashCode() {
		return chunk.hashCode();
	}
}
