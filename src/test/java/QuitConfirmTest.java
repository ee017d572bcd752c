/*
 * Opens the quit question from play twice. The left soft key answers no and returns straight to
 * play. FIRE answers yes, and the game ends into the title menu with the player's data freed.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 17: the left soft key in play asks to quit; fire ends the game, another key plays on. */
public class QuitConfirmTest {
	@Test
	public void quitQuestionBothWays() {
		Phone.toMenu();
		Phone.newGame();
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitState(Help.GAME_STATE_QUIT);
		// The same soft key that asked, pressed again, plays on at once.
		Phone.press(Phone.SOFT_LEFT);
		assertEquals("plays on", Help.GAME_STATE_PLAY, GameCanvas.nowGameState);
		assertTrue(GameCanvas.gameRunning);
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitState(Help.GAME_STATE_QUIT);
		Phone.press(Phone.FIRE);
		Phone.waitState(Help.GAME_STATE_MENU);
		assertFalse(GameCanvas.gameRunning);
		assertEquals("title menu", 1, GameCanvas.MenuList[0]);
		// player_info is released when the game ends.
		assertNull(GameCanvas.player_info);
	}
}
