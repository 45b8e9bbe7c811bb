/*
 * Runs the enabled plugin against Bukkit events fired through the plugin manager, and judges it by
 * each event's final cancel state and by what the Mockito players are sent. Red owns chunk c
 * afresh before every test, while wild stays unclaimed; stranger and tinker are Neutral outsiders
 * and member belongs to Red. Clicks, inventory opens, creature spawns and block edits are each
 * built by a small helper, and allow opens one node to Neutral.
 */
package com.lorvodor;

import static org.bukkit.Material.*;
import static org.bukkit.entity.EntityType.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.*;
import com.massivecraft.massivecore.ps.PS;
import java.util.EnumSet;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.junit.*;

/** The listener's jobs, through the enabled plug-in; Red claims chunk c. */
public class PerimeterTest {
	/**
	 * Shared by every test because enable runs once per class, so the node and listener registered
	 * at enabling serve all tests.
	 */
	static Perimeter plugin;
	Faction red = new Faction("red", "Red");
	Chunk c = mock(Chunk.class), wild = mock(Chunk.class);
	/**
	 * tinker holds a wrench, an item and not a block; with it, clicks on stone, chest or door draw
	 * denials in nodeOfEachBlock, while stranger, holding stone, clicks chest and stone without a
	 * cancel in unjudgedClicksPass.
	 */
	Player stranger = player("stranger", STONE), member = player("member", STONE), tinker = player("tinker", BUILDCRAFT_WRENCH);

	@BeforeClass
	public static void enable() throws Exception {
		plugin = (Perimeter) Bukkit.getPluginManager().enablePlugin();
	}

	@Before
	public void claim() {
		// Each test builds a new red, so c is re-pointed to it here; the board and player
		// registries are static and would otherwise still hold the previous test's faction.
		BoardColl.get().setFactionAt(PS.valueOf(c), red);
		MPlayer.get(member).setFaction(red, Rel.MEMBER);
	}

	static boolean cancelled(Event event) {
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	/**
	 * Pre-cancels the event, so true means a handler actively cleared the cancel flag rather than
	 * just leaving it alone.
	 */
	static boolean uncancels(Event event) {
		event.setCancelled(true);
		return !cancelled(event);
	}

	Player player(String name, Material hand) {
		Player p = mock(Player.class);
		when(p.getName()).thenReturn(name);
		when(p.getItemInHand()).thenReturn(new ItemStack(hand));
		return p;
	}

	static Block block(Material type, Chunk chunk) {
		// The mock is its own BlockState, and only a chest's state is also an InventoryHolder;
		// Cloneable fills the slot for other types without adding a Bukkit interface.
		Block b = mock(Block.class, withSettings().extraInterfaces(BlockState.class, type == CHEST ? InventoryHolder.class : Cloneable.class));
		when(b.getType()).thenReturn(type);
		when(b.getChunk()).thenReturn(chunk);
		when(b.getState()).thenReturn((BlockState) b);
		return b;
	}

	static String denial(String node) {
		// Neutral is the stranger's relation to Red, since neither faction has a relation wish;
		// node is the upper-case node name the message must show.
		return "\u00a7c[\u00a7aPerimeter\u00a7c]\u00a77: You cannot do this unless \u00a79Red\u00a77 allows \u00a7fNeutral\u00a77 the \u00a7c" + node + "\u00a77 permission node!";
	}

	PlayerInteractEvent click(Player p, Material type) {
		return new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(type, c), BlockFace.NORTH);
	}

	boolean open(Player p, Material target) {
		Block b = block(target, c);
		// Only the exact call getTargetBlock(null, 100) is stubbed; other arguments get Mockito's
		// default null.
		when(p.getTargetBlock(null, 100)).thenReturn(b);
		return cancelled(new InventoryOpenEvent(new InventoryView(p)));
	}

	static CreatureSpawnEvent spawn(EntityType type, Chunk chunk) {
		Entity e = mock(Entity.class);
		when(e.getType()).thenReturn(type);
		when(e.getLocation()).thenReturn(new Location(chunk));
		return new CreatureSpawnEvent(e);
	}

	void allow(MPerm perm) {
		// Replaces the whole set, so Red's own ranks lose the node: after allow on computer,
		// member is refused a computer in openingNeedsContainerNode.
		red.setPermittedRelations(perm, EnumSet.of(Rel.NEUTRAL));
	}

	@Test
	public void enablingCreatesNodeAndListener() {
		assertSame(plugin.getPermComputer(), MPerm.get("computer"));
		// callEvent reaches only registered handlers, so a cancelled slime spawn in c shows the
		// listener is hooked up.
		assertTrue(cancelled(spawn(SLIME, c)));
	}

	@Test
	public void rightClickNeedsNode() {
		assertTrue(cancelled(click(stranger, COMPUTERCRAFT_COMPUTER)));
		verify(stranger).sendMessage(denial("COMPUTER"));
		verify(stranger).closeInventory();
		// Besides the message, a refused click closes the inventory and resends the clicked block
		// as a computer with data 0.
		verify(stranger).sendBlockChange(any(), eq(COMPUTERCRAFT_COMPUTER), eq((byte) 0));
		assertFalse(cancelled(click(member, COMPUTERCRAFT_COMPUTER)));
		allow(plugin.getPermComputer());
		assertFalse(cancelled(click(stranger, COMPUTERCRAFT_COMPUTER)));
	}

	@Test
	public void nodeOfEachBlock() {
		for (Material type : new Material[] {STONE, CHEST, WOODEN_DOOR}) {
			cancelled(click(tinker, type));
		}
		for (String node : new String[] {"BUILD", "CONTAINER", "DOOR"}) {
			verify(tinker).sendMessage(denial(node));
		}
		// A multipart block is judged by the lever node even for stranger, who holds stone and not
		// the wrench.
		assertTrue(cancelled(click(stranger, FORGEMULTIPART_BLOCK)));
		verify(stranger).sendMessage(denial("LEVER"));
		allow(MPerm.get("lever"));
		assertFalse(cancelled(click(stranger, FORGEMULTIPART_BLOCK)));
		// Granting build to Neutral also lets stranger's computer click through, though the
		// computer node itself still holds only Red's ranks.
		allow(MPerm.get("build"));
		assertFalse(cancelled(click(stranger, COMPUTERCRAFT_COMPUTER)));
	}

	@Test
	public void unjudgedClicksPass() {
		Block b = block(SGCRAFT_STARGATECONTROLLER, c);
		uncancels(click(stranger, COMPUTERCRAFT_COMPUTER));
		cancelled(new PlayerInteractEvent(tinker, Action.LEFT_CLICK_BLOCK, b, BlockFace.NORTH));
		cancelled(new PlayerInteractEvent(tinker, Action.RIGHT_CLICK_BLOCK, b, BlockFace.UP));
		assertFalse(cancelled(click(tinker, RAILCRAFT_RESIDUALHEAT)) || cancelled(click(stranger, CHEST)) || cancelled(click(stranger, STONE)));
		// The pre-cancelled, left-click and top-face events above are checked only here: none of
		// them may send a message.
		verify(stranger, never()).sendMessage(anyString());
		verify(tinker, never()).sendMessage(anyString());
	}

	@Test
	public void bypassAndOverride() {
		Player admin = player("admin", STONE), op = player("op", STONE);
		// These entries stay in the static config and player registry after this test; the other
		// tests use other player names.
		MConf.get().playersWhoBypassAllProtection.add("admin");
		MPlayer.get(op).setOverriding(true);
		for (Player p : new Player[] {admin, op}) {
			assertFalse(cancelled(click(p, COMPUTERCRAFT_COMPUTER)) || open(p, CHEST));
			verify(p, never()).sendMessage(anyString());
		}
	}

	@Test
	public void openingNeedsContainerNode() {
		allow(plugin.getPermComputer());
		// Both opens must be cancelled: stranger lacks container, and member lost computer when
		// allow gave it to Neutral only.
		assertTrue(open(stranger, CHEST) && open(member, COMPUTERCRAFT_COMPUTER));
		verify(stranger).sendMessage(denial("CONTAINER"));
		verify(stranger).closeInventory();
		verify(stranger).sendBlockChange(any(), eq(CHEST), eq((byte) 0));
		// Member still opens a chest, since container's default covers LEADER to MEMBER.
		assertFalse(open(member, CHEST));
		allow(MPerm.get("container"));
		assertFalse(open(stranger, CHEST));
	}

	@Test
	public void spawnsFollowFlags() {
		// Flags default to true, so only a flag set false blocks spawns of its group; the pig
		// passes until animals is off.
		red.setFlag("monsters", false);
		assertTrue(cancelled(spawn(ZOMBIE, c)));
		assertFalse(cancelled(spawn(PIG, c)));
		red.setFlag("animals", false);
		assertTrue(cancelled(spawn(PIG, c)));
	}

	@Test
	public void spawnRuleOrder() {
		// A seagull is cancelled in claimed c with every flag at its default, yet passes in wild,
		// as the slime does.
		assertTrue(cancelled(spawn(SEAGULLS_SEAGULL, c)));
		assertFalse(cancelled(spawn(SLIME, wild)) || cancelled(spawn(SEAGULLS_SEAGULL, wild)));
		red.setFlag("monsters", false);
		red.setFlag("animals", false);
		// With both flags off, a pre-cancelled villager or custom NPC spawn is still un-cancelled
		// by the listener.
		assertTrue(uncancels(spawn(VILLAGER, c)) && uncancels(spawn(CUSTOMNPCS_CUSTOMNPC, c)));
	}

	@Test
	public void machinesBuildInWilderness() {
		// A bracketed player name is enough for a pre-cancelled break, place or damage in wild to
		// be cleared; the same name in c, or stranger in wild, stays cancelled.
		assertTrue(uncancels(new BlockBreakEvent(block(STONE, wild), player("[BuildCraft]", STONE))));
		assertTrue(uncancels(new BlockPlaceEvent(block(STONE, wild), player("[WarpDrive]", STONE))));
		assertTrue(uncancels(new BlockDamageEvent(block(STONE, wild), player("[Mekanism]", STONE))));
		assertFalse(uncancels(new BlockBreakEvent(block(STONE, c), player("[Mekanism]", STONE))) || uncancels(new BlockBreakEvent(block(STONE, wild), stranger)));
	}
}
