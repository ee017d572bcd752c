/*
 * Pauses an intro through the MIDlet's pauseApp and play through the canvas's hideNotify. It
 * checks that the state switches to pause with the old state kept, that the game clock freezes,
 * that one key resumes even after both calls, and that the quit question is not paused.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 18: the host pausing the MIDlet, or hiding the canvas, pauses an intro or play. */
public class PauseTest {
	/**
	 * Calls the MIDlet's pause callback through the emulator, as the host does.
	 */
	static void pauseApp() {
		MIDletBridge.getMIDletAccess(Phone.base).pauseApp();
	}

	@Test
	public void pauseAndResume() {
		Phone.toMenu();
		Phone.press(Phone.FIRE);
		Phone.waitState(Help.GAME_STATE_READY);
		pauseApp();
		assertEquals(Help.GAME_STATE_PAUSE, GameCanvas.nowGameState);
		// oldGameState holds the state that a key press returns to.
		assertEquals(Help.GAME_STATE_READY, GameCanvas.oldGameState);
		Phone.press(Phone.DOWN);
		// Any key, here DOWN, resumes the intro.
		assertEquals(Help.GAME_STATE_READY, GameCanvas.nowGameState);

		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitState(Help.GAME_STATE_PLAY);
		Phone.base.gameCanvas.hideNotify();
		assertEquals(Help.GAME_STATE_PAUSE, GameCanvas.nowGameState);
		byte sec = GameCanvas.time[1];
		// Twelve frames is enough for the clock to tick were it running.
		Phone.frames(12);
		assertEquals("frozen", sec, GameCanvas.time[1]);
		// the phone hides the canvas and pauses the MIDlet too: one key still resumes play
		pauseApp();
		Phone.press(Phone.FIRE);
		assertEquals(Help.GAME_STATE_PLAY, GameCanvas.nowGameState);
		Phone.waitFor("the clock goes on", () -> GameCanvas.time[1] != sec);

		// outside a game nothing is paused
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitState(Help.GAME_STATE_QUIT);
		pauseApp();
		assertEquals(Help.GAME_STATE_QUIT, GameCanvas.nowGameState);
	}
}
