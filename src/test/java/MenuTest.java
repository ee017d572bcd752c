/*
 * Starts the MIDlet and skips the two logos, then waits through loading into the title menu. It
 * checks that LEFT and RIGHT wrap round the five entries, and that the score, help and credits
 * screens each open and close. A closing key must not pick a menu entry again.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 1 to 6: splash, loading, the title menu and the screens it opens. */
public class MenuTest {
	@Test
	public void splashLoadingMenuAndItsScreens() {
		Phone.start();
		// step 1 is the first logo showing.
		Phone.waitFor("first logo", () -> GameCanvas.nowGameState == Help.GAME_STATE_YD && GameCanvas.step == 1);
		Phone.press(Phone.FIRE);
		assertEquals("a key skips the first logo", 2, GameCanvas.step);
		Phone.press(Phone.FIRE);
		Phone.waitState(Help.GAME_STATE_LOADING);
		Phone.waitState(Help.GAME_STATE_MENU);
		// LoadNumber counts the files still to load and is 0 once all are in.
		assertEquals("every listed file loaded", GameCanvas.LoadNumber, 0);
		assertNotNull(GameCanvas.theImg[Help.IMG_TITLE]);
		assertEquals(22, GameCanvas.theTxt[0].str.length);

		// left and right cycle the five entries, wrapping round at both ends
		assertEquals(0, GameCanvas.MenuID);
		Phone.press(Phone.LEFT);
		assertEquals(4, GameCanvas.MenuID);
		Phone.press(Phone.RIGHT);
		assertEquals(0, GameCanvas.MenuID);

		byte[] states = {Help.GAME_STATE_SCORE, Help.GAME_STATE_HELP, Help.GAME_STATE_CRE};
		for (int i = 0; i < 3; i++) {
			// i + 1 RIGHT presses from entry 0 reach entries 1, 2 and 3: score, help and credits.
			for (int j = 0; j <= i; j++) Phone.press(Phone.RIGHT);		// back in the menu, it starts at the first entry again
			Phone.press(Phone.SOFT_RIGHT);		// the right soft key chooses too
			Phone.waitState(states[i]);
			// the key that leaves a screen does not choose again in the menu
			Phone.press(i == 0 ? Phone.SOFT_RIGHT : Phone.FIRE);
			Phone.waitState(Help.GAME_STATE_MENU);
			// Three more frames give a repeated choice time to happen, if the release leaked into
			// the menu.
			Phone.frames(3);
			assertEquals(Help.GAME_STATE_MENU, GameCanvas.nowGameState);
		}
		assertEquals("credits show txt/2", 2, GameCanvas.HelpID);
		assertFalse(GameCanvas.gameRunning);
	}
}
