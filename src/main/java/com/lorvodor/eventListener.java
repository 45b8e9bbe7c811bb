/*
 * Enforces faction permissions on block use and inventory opening, and adjusts spawn and block
 * events by the faction that owns the chunk. Each handler finds the owning faction through
 * getFactionForChunk and checks the player's relation to it against that faction's permitted
 * relations. On denial it cancels the event, closes the player's inventory and resends the block
 * to the client. onPlayerUse leaves plain container clicks to openInventory and only checks
 * multipart blocks, computers and wrench use, through canInteract. canInteract falls back to the
 * build permission and uses getPermRequired only to name the node in its refusal message.
 */
package com.lorvodor;

import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MConf;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryHolder;

public class eventListener implements Listener {	

	/**
	 * Supplies the plugin name shown in refusal messages and the computer permission passed to
	 * getPermitted.
	 */
	Perimeter PerimeterPlugin;
	
	public eventListener(Perimeter PerimeterPlugin) {
		this.PerimeterPlugin = PerimeterPlugin;
	}
	
	/**
	 * Resolves the faction that owns the given chunk on the factions board; both the handlers and
	 * canInteract depend on it.
	 */
	public static Faction getFactionForChunk(Chunk eChunk) {
		return BoardColl.get().getFactionAt(PS.valueOf(eChunk));
	}
	
	/**
	 * Picks the permission name printed in canInteract's refusal by checking the type name in a
	 * fixed order; door wins over lever, lever over container. A computer-named block reports the
	 * plugin's computer permission id in upper case, and anything unmatched reports BUILD.
	 */
	public String getPermRequired(Block eBlock) {
		if (eBlock.getType().toString().toUpperCase().contains("DOOR")) {
			return "DOOR";
		} else if (eBlock.getType().toString().toUpperCase().contains("LEVER") || (eBlock.getType().toString().toUpperCase().contains("FORGEMULTIPART_BLOCK"))) {
			return "LEVER";
		} else if (eBlock.getType().toString().toUpperCase().contains("CHEST") || eBlock.getType().toString().contains("WORKBENCH")) {
			return "CONTAINER";
		} else if (eBlock.getType().toString().toUpperCase().contains("COMPUTER")) {
			return PerimeterPlugin.getPermComputer().getId().toUpperCase();
		}
		return "BUILD";
	}
	
	/**
	 * Grants access when a type-specific permission matches the player's relation. Otherwise it
	 * falls through to the build permission, so a door denied the door node still passes if build
	 * is allowed. Faction override is checked last, after both permission lookups.
	 */
	public boolean canInteract(Player p, Block eBlock) {
		MPlayer mp = MPlayer.get(p);
		Faction faction = getFactionForChunk(eBlock.getChunk());
		Rel relationToFaction = mp.getRelationTo(faction);
		if (eBlock.getType().toString().toUpperCase().contains("DOOR")) {
			if (faction.getPermitted("door").contains(relationToFaction)) {
				return true;
			}
		}
		if ((eBlock.getType().toString().toUpperCase().contains("LEVER")) || (eBlock.getType().toString().toUpperCase().contains("FORGEMULTIPART_BLOCK"))) {
			if (faction.getPermitted("lever").contains(relationToFaction)) {
				return true;
			}
		}
		if (eBlock.getType().toString().toUpperCase().contains("COMPUTER")) {
			if (faction.getPermitted(PerimeterPlugin.getPermComputer()).contains(relationToFaction)) {
				return true;
			}
		}
		if (faction.getPermitted("build").contains(relationToFaction)) {
			return true;
		} else if (mp.isOverriding()) {
			return true;
		} else {
			// Only this branch messages the player; every true return is silent.
			p.sendMessage(ChatColor.RED + "[" + ChatColor.GREEN + PerimeterPlugin.getName() + ChatColor.RED + "]" + ChatColor.GRAY + ": You cannot do this unless " + ChatColor.BLUE + faction.getName() + ChatColor.GRAY + " allows " + relationToFaction.getColor() + relationToFaction.getName() + ChatColor.GRAY + " the " + ChatColor.RED + this.getPermRequired(eBlock) + ChatColor.GRAY + " permission node!");
			return false;
		}
	}
	
	/**
	 * HIGHEST priority with ignoreCancelled false lets this see damage cancelled by lower-priority
	 * listeners. It reverses that cancellation for players whose names carry one of three
	 * bracketed tags, in chunks of the faction whose id is "none". The place and break handlers
	 * below repeat this rule.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
	public void onBlockDamage(BlockDamageEvent e) {
		Block eBlock = e.getBlock();
		Faction faction = getFactionForChunk(eBlock.getChunk());
		if ((faction.getId().equals("none")) && (e.getPlayer().getName().contains("[WarpDrive]") || e.getPlayer().getName().contains("[BuildCraft]") || e.getPlayer().getName().contains("[Mekanism]"))) {
			e.setCancelled(false);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
	public void onBlockPlace(BlockPlaceEvent e) {
		Block eBlock = e.getBlock();
		Faction faction = getFactionForChunk(eBlock.getChunk());
		if ((faction.getId().equals("none")) && (e.getPlayer().getName().contains("[WarpDrive]") || e.getPlayer().getName().contains("[BuildCraft]") || e.getPlayer().getName().contains("[Mekanism]"))) {
			e.setCancelled(false);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
	public void onBreak(BlockBreakEvent e) {
		Block eBlock = e.getBlock();
		Faction faction = getFactionForChunk(eBlock.getChunk());
		if ((faction.getId().equals("none")) && (e.getPlayer().getName().contains("[WarpDrive]") || e.getPlayer().getName().contains("[BuildCraft]") || e.getPlayer().getName().contains("[Mekanism]"))) {
			e.setCancelled(false);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onPlayerUse(PlayerInteractEvent event) {
		if (event.isCancelled()) {
			return;
		} else if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		} else if ((event.getBlockFace() == BlockFace.UP) && (event.getClickedBlock().getType().toString().contains("SGCRAFT_STARGATECONTROLLER"))) {
			return;
		} else if (event.getClickedBlock().getType().toString().equals("RAILCRAFT_RESIDUALHEAT")) {
			return;
		} else if (!event.getClickedBlock().getType().isBlock()) {
			return;
		} else if (event.getClickedBlock().getState() instanceof InventoryHolder && !event.getPlayer().getItemInHand().getType().toString().contains("DOOR") && !event.getPlayer().getItemInHand().getType().toString().contains("WRENCH")) {
			return;
		} else if (!event.getClickedBlock().getState().getType().toString().contains("FORGEMULTIPART_BLOCK") && !event.getClickedBlock().getType().toString().contains("COMPUTER") && !event.getPlayer().getItemInHand().getType().toString().contains("WRENCH") && event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		if (MConf.get().playersWhoBypassAllProtection.contains(event.getPlayer().getName())) {
			//An admin has been found, and allowed through without a permissions check!
			return;
		}
		if (canInteract(event.getPlayer(), event.getClickedBlock())) {
			return;
		} else {
			event.setCancelled(true);
			event.getPlayer().closeInventory();
			// Resends the block's current type and data to the client so any change the client
			// already drew is reverted.
			event.getPlayer().sendBlockChange(event.getClickedBlock().getLocation(), event.getClickedBlock().getType(), event.getClickedBlock().getState().getRawData());
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
	public void creatureSpawn(CreatureSpawnEvent ceEvent) {
		// The checks run in order and each may set the cancel flag, so later checks can override
		// earlier ones.
		Faction faction = getFactionForChunk(ceEvent.getEntity().getLocation().getChunk());
		if (faction.getFlag("monsters") == false && MConf.get().entityTypesMonsters.contains(ceEvent.getEntity().getType())) {
			ceEvent.setCancelled(true);
		}
		if (faction.getFlag("animals") == false && MConf.get().entityTypesAnimals.contains(ceEvent.getEntity().getType())) {
			ceEvent.setCancelled(true);
		}
		// Slimes and the seagull-named type are blocked in every faction except the one with id
		// "none", whatever its flags say.
		if (!(faction.getId().equals("none")) && (ceEvent.getEntity().getType().toString().contains("SLIME"))) {
			ceEvent.setCancelled(true);
		}
		if (!(faction.getId().equals("none")) && (ceEvent.getEntity().getType().toString().contains("SEAGULL"))) {
			ceEvent.setCancelled(true);
		}
		// Runs last so NPC and villager types always spawn, even where a faction flag above
		// cancelled them.
		if (ceEvent.getEntity().getType().toString().contains("NPC") || ceEvent.getEntity().getType().toString().contains("VILLAGER")) {
			ceEvent.setCancelled(false);
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
	public void openInventory(InventoryOpenEvent ioe) {
		// Takes the block the player is looking at within 100 blocks as the inventory's source;
		// the permission checks below apply to that block, not to the inventory itself.
		Block targetBlock = ioe.getView().getPlayer().getTargetBlock(null, 100);
		Player p = (Player) ioe.getView().getPlayer();
		MPlayer mplayer = MPlayer.get(p);
		Faction faction = getFactionForChunk(targetBlock.getChunk());
		Rel relationToFaction = mplayer.getRelationTo(faction);
		if (ioe.isCancelled() == true) {
			return;
		} else if (MConf.get().playersWhoBypassAllProtection.contains(p.getName())) {
			//An admin has been found, and allowed through without a permissions check!
			return;
		} else if (mplayer.isOverriding()) {
			return;
		} else if (ioe.getPlayer().getItemInHand().getType().toString().contains("WRENCH")) {
			ioe.setCancelled(true);
			p.closeInventory();
			return;
		} else if (targetBlock.getType().toString().contains("DOOR") && faction.getPermitted("door").contains(relationToFaction)) {
			return;
		} else if (targetBlock.getType().toString().contains("COMPUTER") && faction.getPermitted(PerimeterPlugin.getPermComputer()).contains(relationToFaction)) {
			return;
		} else if (!targetBlock.getType().toString().contains("COMPUTER") && faction.getPermitted("container").contains(relationToFaction)) {
			return;
		}
		if (targetBlock.getType().toString().contains("DOOR") && !(faction.getPermitted("door").contains(relationToFaction))) {
			p.sendMessage(ChatColor.RED + "[" + ChatColor.GREEN + PerimeterPlugin.getName() + ChatColor.RED + "]" + ChatColor.GRAY + ": You cannot do this unless " + ChatColor.BLUE + faction.getName() + ChatColor.GRAY + " allows " + relationToFaction.getColor() + relationToFaction.getName() + ChatColor.GRAY + " the " + ChatColor.RED + "DOOR" + ChatColor.GRAY + " permission node!");
		}
		if (targetBlock.getType().toString().contains("COMPUTER") && !(faction.getPermitted(PerimeterPlugin.getPermComputer()).contains(relationToFaction))) {
			p.sendMessage(ChatColor.RED + "[" + ChatColor.GREEN + PerimeterPlugin.getName() + ChatColor.RED + "]" + ChatColor.GRAY + ": You cannot do this unless " + ChatColor.BLUE + faction.getName() + ChatColor.GRAY + " allows " + relationToFaction.getColor() + relationToFaction.getName() + ChatColor.GRAY + " the " + ChatColor.RED + "COMPUTER" + ChatColor.GRAY + " permission node!");
		}
		// Only non-door, non-computer blocks get the CONTAINER message. A door or computer that
		// fails its own node gets only that node's message.
		if (!targetBlock.getType().toString().contains("DOOR") && !targetBlock.getType().toString().contains("COMPUTER") && !(faction.getPermitted("container").contains(relationToFaction))) {
			p.sendMessage(ChatColor.RED + "[" + ChatColor.GREEN + PerimeterPlugin.getName() + ChatColor.RED + "]" + ChatColor.GRAY + ": You cannot do this unless " + ChatColor.BLUE + faction.getName() + ChatColor.GRAY + " allows " + relationToFaction.getColor() + relationToFaction.getName() + ChatColor.GRAY + " the " + ChatColor.RED + "CONTAINER" + ChatColor.GRAY + " permission node!");
		}
		ioe.setCancelled(true);
		p.closeInventory();
		// Same client resync as in onPlayerUse, using the looked-at block.
		p.sendBlockChange(targetBlock.getLocation(), targetBlock.getType(), targetBlock.getState().getRawData());
	}
}
