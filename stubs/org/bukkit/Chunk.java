// Bukkit stand-in.
package org.bukkit;

public interface Chunk {
}
