/*
 * Starts a new game with FIRE and follows stage 0's intro. It waits through the faces, checks that
 * FIRE pages within a speaker's words while DOWN skips to the next speaker, lets the dialog
 * advance by itself, then skips into play with the right soft key.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 7: the stage intro shows the faces, pages its dialog and ends into play. */
public class IntroTest {
	@Test
	public void introPagesAndEndsIntoPlay() {
		Phone.toMenu();
		Phone.press(Phone.FIRE);
		Phone.waitState(Help.GAME_STATE_READY);
		assertEquals(0, GameCanvas.stage);
		assertEquals(Help.TXT_S1, GameCanvas.iStgTxt);
		Word dialog = GameCanvas.theTxt[Help.TXT_S1];
		// step reaches 2 once the faces have shown and the dialog begins.
		Phone.waitFor("faces, then the dialog", () -> GameCanvas.step == 2);
		assertEquals(0, dialog.mark);
		// the first words are longer than one page of 7x2 characters
		Phone.press(Phone.FIRE);
		assertEquals(0, dialog.mark);
		// FIRE keeps the same entry and moves its shown range on by one page, 7 × 2 = 14
		// characters.
		assertEquals(14, dialog.charRange[0]);
		Phone.press(Phone.DOWN);
		// mark moves by 2 for each speaker.
		assertEquals("next speaker", 2, dialog.mark);
		assertEquals(0, dialog.charRange[0]);
		Phone.waitFor("pages by itself", () -> dialog.mark == 4);
		assertEquals(Help.GAME_STATE_READY, GameCanvas.nowGameState);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitState(Help.GAME_STATE_PLAY);
		assertTrue(GameCanvas.gameRunning);
		// cellC is the cells per map row, 16 on stage 0, as PickupTest's row * cellC + column
		// indexing shows.
		assertEquals(16, GameCanvas.cellC);
	}
}
