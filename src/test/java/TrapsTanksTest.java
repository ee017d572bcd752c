/*
 * Clears two stages to reach stage 2. It checks a trap sweeping left and coming back from the
 * right within its lane, and that a trap hit costs a life. On stage 3 it collects items, shows a
 * tank survives weapon 2 but falls to weapon 3, and that the exit is ignored while a tank stands.
 * Kache holds the traps' and tanks' values.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 12: stage 3's traps sweep their lanes; stage 4's tanks fall only to weapon 3 and guard the exit. */
public class TrapsTanksTest {
	/**
	 * For a tank, index tank × 5 holds its direction (3 is down), or -1 once destroyed; indexes 1
	 * and 2 hold a trap's x and y.
	 */
	static short[] k() { return GameCanvas.Kache; }

	/** Waits until the tank (0 or 1) faces down, then throws the selected weapon at it from above. */
	static void throwAt(int tank) {
		int dir = tank * 5;
		Phone.waitFor("tank faces down", () -> k()[dir] == 3);
		// Column 3 or 7 on row 19, facing down, puts the player above tank 0 or 1.
		Phone.teleport(tank == 0 ? 3 : 7, 19, 4);
		// The first FIRE aims and the second throws.
		Phone.press(Phone.FIRE);
		Phone.press(Phone.FIRE);
		Phone.frames(2);
	}

	@Test
	public void trapsThenTanks() {
		Phone.toMenu();
		Phone.newGame();
		Phone.clearStage();
		Phone.press(Phone.SOFT_RIGHT);
		Phone.clearStage();
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitState(Help.GAME_STATE_PLAY);
		assertEquals(2, GameCanvas.stage);

		// the traps sweep left and come back from the right edge in their lanes
		short x = k()[1];
		Phone.waitFor("trap moves", () -> k()[1] < x);
		Phone.waitFor("trap back at the right", () -> k()[1] > x);
		// The lane lies between rows 8 and 10: y 192 to 240.
		assertTrue(k()[2] >= 8 * 24 && k()[2] <= 10 * 24);
		Phone.teleport(0, 8, 1);
		Phone.waitFor("hit by a trap", () -> GameCanvas.item[0] == 1);

		Phone.clearStage();
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitState(Help.GAME_STATE_PLAY);
		assertEquals(3, GameCanvas.stage);
		assertEquals(504, k()[2]);
		// The four cells hold pickups, which bring weapon 3 to 3 items and weapon 2 to 1.
		for (int[] c : new int[][] {{2, 2}, {6, 8}, {4, 14}, {7, 2}}) {
			Phone.teleport(c[0], c[1], 4);
			Phone.frames(2);
		}
		assertEquals(3, GameCanvas.item[3]);
		assertEquals(1, GameCanvas.item[2]);
		int score = GameCanvas.score[1];

		// weapon 2 does not destroy a tank, weapon 3 does
		Phone.press(Phone.KEY0);
		throwAt(0);
		// The thrown weapon-2 item is spent, but the tank's value is still 0 or more, so it
		// stands.
		assertEquals(0, GameCanvas.item[2]);
		assertTrue(k()[0] >= 0);
		Phone.press(Phone.KEY0);
		throwAt(0);
		assertEquals(-1, k()[0]);
		// Each tank is worth 250.
		assertEquals(score + 250, GameCanvas.score[1]);

		// the exit does not count while the other tank stands
		Phone.teleport(GameCanvas.EndCell[0], GameCanvas.EndCell[1], 4);
		Phone.frames(5);
		assertEquals(Help.GAME_STATE_PLAY, GameCanvas.nowGameState);
		assertEquals(-1, GameCanvas.newGameState);
		throwAt(1);
		assertEquals(-1, k()[5]);
		assertEquals(score + 500, GameCanvas.score[1]);
		assertEquals(1, GameCanvas.item[0]);
		Phone.teleport(GameCanvas.EndCell[0], GameCanvas.EndCell[1], 4);
		Phone.waitState(Help.GAME_STATE_PASS);
	}
}
