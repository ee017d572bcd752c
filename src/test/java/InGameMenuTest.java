/*
 * Opens the in-game menu during play and visits help, credits and the table, each returning to
 * that same menu. It checks that the clock and the player's position stay frozen meanwhile, that
 * continue resumes play, and that the quit entry ends only the game, not the MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 16: the right soft key in play opens the menu over the frozen game. */
public class InGameMenuTest {
	@Test
	public void continueAndQuit() {
		Phone.toMenu();
		Phone.newGame();
		// player_xy[3] is the player's map y, 42 at the start, so this takes one step down.
		Phone.hold(Phone.DOWN, "a step", () -> GameCanvas.player_xy[3] > 42);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitState(Help.GAME_STATE_MENU);
		assertTrue(GameCanvas.gameRunning);
		// The in-game menu's first action is 6, continue; the title menu's is 1, new game.
		assertEquals("continue first", 6, GameCanvas.MenuList[0]);
		assertEquals(Help.strContinue, GameCanvas.MenuList[1]);
		short y = GameCanvas.player_xy[3];
		String clock = "" + GameCanvas.time[0] + GameCanvas.time[1] + GameCanvas.time[2];

		// help, credits and the table come back to this menu
		int[][] screens = {{4, Help.GAME_STATE_HELP}, {8, Help.GAME_STATE_CRE}, {3, Help.GAME_STATE_SCORE}};
		for (int[] s : screens) {
			Phone.choose(s[0]);
			Phone.waitState(s[1]);
			Phone.press(Phone.SOFT_LEFT);
			Phone.waitState(Help.GAME_STATE_MENU);
			assertEquals(6, GameCanvas.MenuList[0]);
		}
		assertEquals("the clock stood still", clock, "" + GameCanvas.time[0] + GameCanvas.time[1] + GameCanvas.time[2]);
		Phone.choose(6);
		Phone.waitState(Help.GAME_STATE_PLAY);
		assertEquals(y, GameCanvas.player_xy[3]);
		Phone.waitFor("the clock goes on", () -> !clock.equals("" + GameCanvas.time[0] + GameCanvas.time[1] + GameCanvas.time[2]));

		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitState(Help.GAME_STATE_MENU);
		// Action 5 ends the game here; ExitTest shows the same action from the title menu ends the
		// MIDlet.
		Phone.choose(5);
		Phone.waitFor("title menu", () -> !GameCanvas.gameRunning && GameCanvas.MenuList[0] == 1);
		assertNull(GameCanvas.cellType);
		Phone.waitState(Help.GAME_STATE_MENU);
		// theTxt stays loaded, unlike the quit from the title menu, which frees it.
		assertNotNull("the MIDlet goes on", GameCanvas.theTxt);
	}
}
