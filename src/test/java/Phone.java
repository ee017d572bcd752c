/*
 * Boots Base in MicroEmulator without a window, then drives it by calling the canvas's key
 * callbacks directly. The helpers read the game's static fields, polling them every 20 ms under a
 * 15-second limit. The helpers build on one another: start, toMenu, newGame, then in-play helpers
 * such as teleport, clearStage and timeOutEveryLife. Each expects the state the one before it
 * leaves behind.
 */
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Base in MicroEmulator without a window and drives its canvas with key codes. */
public class Phone {
	/**
	 * MIDP's KEY_NUM codes for keys 2, 4, 6, 8, 5 and 0.
	 */
	public static final int UP = 50, LEFT = 52, RIGHT = 54, DOWN = 56, FIRE = 53, KEY0 = 48;
	public static final int SOFT_LEFT = -21, SOFT_RIGHT = -22;

	public static Base base;

	public static Base start() {
		System.setProperty("java.awt.headless", "true");
		// Records stay in memory, and the system class loader loads the MIDlet, so its static
		// fields are the ones the tests read.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"--device", "phone/device.xml", "Base"});
		// The current MIDlet is polled for, since it may not be set when main returns.
		waitFor("Base started", () -> MIDletBridge.getCurrentMIDlet() instanceof Base);
		base = (Base) MIDletBridge.getCurrentMIDlet();
		return base;
	}

	/** Starts the game and skips the two logos; returns when the title menu shows. */
	public static Base toMenu() {
		start();
		waitFor("splash", () -> GameCanvas.nowGameState == Help.GAME_STATE_YD);
		// Each FIRE skips one of the two logos.
		press(FIRE);
		press(FIRE);
		waitState(Help.GAME_STATE_MENU);
		return base;
	}

	/** From the title menu: new game, intro skipped, in play on stage 0. */
	public static void newGame() {
		press(FIRE);
		waitState(Help.GAME_STATE_READY);
		press(SOFT_RIGHT);
		waitState(Help.GAME_STATE_PLAY);
		// Waits until iSec is no longer negative.
		waitFor("player ready", () -> GameCanvas.iSec >= 0);
	}

	/** In play: lets the clock run out until no life is left. */
	public static void timeOutEveryLife() {
		while (GameCanvas.item[0] > 0) {
			int lives = GameCanvas.item[0];
			// Setting the clock to 0:01 runs it out within about a second.
			GameCanvas.time[0] = 0;
			GameCanvas.time[1] = 1;
			// Each pass waits for exactly one life to go, and the loop ends when item[0] reaches
			// 0.
			waitFor("time out", () -> GameCanvas.item[0] == lives - 1);
		}
	}

	/** In a menu: right until the entry with this action, then fire. */
	public static void choose(int action) {
		while (GameCanvas.MenuList[GameCanvas.MenuID << 1] != action) press(RIGHT);
		press(FIRE);
	}

	/** Puts the player on a cell of the map, standing in the given facing, and the view around it. */
	public static void teleport(int col, int row, int facing) {
		// Maps a cell to the player's pixel position; cell (1, 1) gives the start, 36, 42.
		int x = 24 * col + 12, y = 24 * row + 18;
		// Centres the view on the player, clamped between 0 and the map width less the screen
		// width.
		int vx = Math.max(0, Math.min(x - GameCanvas.iWidth / 2, GameCanvas.MapWH[0] - GameCanvas.iWidth));
		int vy = Math.max(0, Math.min(y - Help.gHeight / 2, GameCanvas.MapWH[1] - Help.gHeight));
		byte[] c = GameCanvas.Celloffset;
		short[] o = GameCanvas.XYoffset;
		// Splits the view origin into a cell and a negative remainder; for example, 30 gives cell
		// 1 and offset -6.
		c[0] = (byte) (vx / 24);
		c[1] = (byte) (vy / 24);
		o[0] = (short) -(vx % 24);
		o[1] = (short) -(vy % 24);
		// The far edges are the near edges plus the spans in slots 4 and 5, as the game lays them
		// out.
		c[2] = (byte) (c[0] + c[4]);
		c[3] = (byte) (c[1] + c[5]);
		o[2] = (short) (o[0] + o[4]);
		o[3] = (short) (o[1] + o[5]);
		GameCanvas.player_xy[2] = (short) x;
		GameCanvas.player_xy[3] = (short) y;
		GameCanvas.player_info[2] = (byte) facing;
		// The standing action for a facing is facing − 1.
		GameCanvas.player_info[3] = (byte) (facing - 1);
	}

	/** In play: onto the exit cell, through the clear screen, into the next stage's intro. */
	public static void clearStage() {
		teleport(GameCanvas.EndCell[0], GameCanvas.EndCell[1], 4);
		waitState(Help.GAME_STATE_PASS);
		press(FIRE);
		// The first FIRE finishes counting the bonus in and the second leaves the clear screen.
		press(FIRE);
		waitState(Help.GAME_STATE_READY);
	}

	public static void press(int key) {
		base.gameCanvas.keyPressed(key);
		// The key is held for 250 ms, longer than a 110 ms frame, so the game loop sees it down at
		// least once.
		sleep(250);
		base.gameCanvas.keyReleased(key);
		sleep(150);
	}

	/** Holds a key until the condition holds. */
	public static void hold(int key, String what, BooleanSupplier until) {
		base.gameCanvas.keyPressed(key);
		try {
			waitFor(what, until);
		} finally {
			// The key is released even if waitFor fails, so a timed-out hold leaves no key stuck.
			base.gameCanvas.keyReleased(key);
		}
		sleep(150);
	}

	public static void waitState(int state) {
		// newGameState of -1 means no state change is pending, so the new state has fully taken
		// over.
		waitFor("state " + state, () -> GameCanvas.nowGameState == state && GameCanvas.newGameState == -1);
	}

	public static void waitFor(String what, BooleanSupplier until) {
		long end = System.currentTimeMillis() + 15000;
		while (!until.getAsBoolean()) {
			// The test fails once 15 seconds pass without the condition.
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			sleep(20);
		}
	}

	/** Waits n frames of the game loop. */
	public static void frames(int n) {
		// A frame is taken as 110 ms.
		sleep(110L * n);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
