/*
 * Starts one game for the whole class and tests GameCanvas's rules directly: the block kind of
 * each cell type, the map edge, rectangle overlap and the chains of actions. Then it sets the
 * clock and places the player to test time-out and pickups. The tests share that game, so each one
 * changes the live map, clock or player.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that play rests on, checked on stage 0 of a running game. */
public class RulesTest {
	/**
	 * A single game shared by every test, started once before them.
	 */
	static GameCanvas game;

	@BeforeClass
	public static void play() {
		game = Phone.toMenu().gameCanvas;
		Phone.newGame();
	}

	@Test
	public void blockKindsAndMapEdge() {
		for (int k = -1; k <= 42; k++) {
			// Cell 0 is overwritten with each kind in turn and restored to 0 afterwards.
			GameCanvas.cellType[0] = (byte) k;
			// Kinds 5 to 42, except 10 and 15, block as 20 + kind (7 gives 27). Kinds 4, 10 and 15
			// give the negative kind (10 gives -10), and all others give 0.
			int want = (k >= 5 && k <= 42 && k != 10 && k != 15) ? 20 + k
					: (k == 4 || k == 10 || k == 15) ? -k : 0;
			assertEquals("kind " + k, want, game.isBlock(0, 23));
		}
		GameCanvas.cellType[0] = 0;
		// Any pixel outside the map counts as 10.
		assertEquals(10, game.isBlock(-1, 10));
		assertEquals(10, game.isBlock(10, -1));
		assertEquals(10, game.isBlock(GameCanvas.MapWH[0], 10));
		assertEquals(10, game.isBlock(10, GameCanvas.MapWH[1]));
		assertEquals(0, game.isBlock(GameCanvas.MapWH[0] - 1, GameCanvas.MapWH[1] - 1));
	}

	@Test
	public void collisionEdges() {
		// Arguments are x, y, width and height for each rectangle. The overlap test is strict, so
		// boxes that only share an edge, such as x 0–10 and 10–20, do not collide.
		assertTrue(game.tCollision(0, 0, 10, 10, 9, 9, 10, 10));
		assertTrue(game.tCollision(9, 9, 10, 10, 0, 0, 10, 10));
		assertTrue("inside", game.tCollision(0, 0, 30, 30, 10, 10, 2, 2));
		assertFalse("touching right", game.tCollision(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse("touching left", game.tCollision(10, 0, 10, 10, 0, 0, 10, 10));
		assertFalse("touching below", game.tCollision(0, 0, 10, 10, 0, 10, 10, 10));
		assertFalse("touching above", game.tCollision(0, 10, 10, 10, 0, 0, 10, 10));
		assertFalse("apart on x only", game.tCollision(0, 0, 10, 10, 50, 5, 10, 10));
	}

	@Test
	public void actionChains() {
		// ModAction gives each action the action for the next frame.
		byte[] next = GameCanvas.ModAction;
		for (int f = 1; f <= 4; f++) {
			assertEquals("standing stays", f - 1, next[f - 1]);
			int w = 4 * f;
			// Walking is a cycle of four starting at 4 × facing, so four steps return to the
			// start.
			assertEquals(w, next[next[next[next[w]]]]);
			// The attack goes to 24 + facing − 1, then back to standing.
			assertEquals("attack", 24 + f - 1, next[20 + f - 1]);
			assertEquals(f - 1, next[24 + f - 1]);
			// Falling passes 28, 32 and 36, where it stays.
			assertEquals("falling", 32 + f - 1, next[28 + f - 1]);
			assertEquals(36 + f - 1, next[32 + f - 1]);
			assertEquals("down stays", 36 + f - 1, next[36 + f - 1]);
			assertEquals("aiming stays", 40 + f - 1, next[40 + f - 1]);
			// The throw passes 44 and 48, then back to standing.
			assertEquals("throw", 48 + f - 1, next[44 + f - 1]);
			assertEquals(f - 1, next[48 + f - 1]);
		}
		for (int i = Help.MOD_ACTION_NUM; i < next.length; i++)
			assertTrue("frame of every model's action", next[i] * 5 < GameCanvas.imgP.length);
	}

	@Test
	public void clockRollOverAndTimeOut() {
		// 1:00 rolls to 0:59 within a second.
		GameCanvas.time[2] = 0;
		GameCanvas.time[1] = 0;
		GameCanvas.time[0] = 1;
		Phone.waitFor("a minute taken", () -> GameCanvas.time[0] == 0);
		assertEquals(59, GameCanvas.time[1]);

		int lives = GameCanvas.item[0];
		Phone.teleport(0, 0, 4);
		GameCanvas.time[1] = 1;
		Phone.waitFor("time out: a life lost", () -> GameCanvas.item[0] == lives - 1);
		Phone.frames(1);
		// After the time-out, the clock is back at 5 minutes and the player at x 36.
		assertEquals(5, GameCanvas.time[0]);
		assertEquals(36, GameCanvas.player_xy[2]);
	}

	@Test
	public void pickupKinds() {
		int lives = GameCanvas.item[0], score = GameCanvas.score[1];
		// On stage 0, cell (12, 3) holds a life and cell (12, 5) a weapon-3 pickup worth 120.
		Phone.teleport(12, 3, 4);
		Phone.waitFor("life", () -> GameCanvas.item[0] == lives + 1);
		Phone.teleport(12, 5, 4);
		Phone.waitFor("weapon-3 item", () -> GameCanvas.item[3] == 1);
		assertEquals(score + 120, GameCanvas.score[1]);
	}
}
