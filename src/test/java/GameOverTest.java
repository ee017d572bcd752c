/*
 * Runs a new game out of time on every life, then checks the game-over screen in order. It first
 * holds on its own for a while, then opens the score table with the game freed and the canvas
 * still showing. Finally the right soft key returns to a title menu whose first entry is a new
 * game.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 11's end: the last life lost shows the game-over screen, then the table, then the title menu. */
public class GameOverTest {
	@Test
	public void gameOverThenTable() {
		Phone.toMenu();
		Phone.newGame();
		Phone.timeOutEveryLife();
		Phone.waitState(Help.GAME_STATE_STORY);
		assertNotNull(GameCanvas.theImg[Help.IMG_OVER]);
		// Twenty frames is short of the game-over screen's own timeout, so the state must not have
		// moved yet.
		Phone.frames(20);
		assertEquals(Help.GAME_STATE_STORY, GameCanvas.nowGameState);
		Phone.waitState(Help.GAME_STATE_SCORE);		// after about 61 repaints, no key
		assertFalse(GameCanvas.gameRunning);
		// A null cellType shows the stage map was released when the game ended.
		assertNull(GameCanvas.cellType);
		// -1 means the final score took no place in the table.
		assertEquals("no new high score", -1, GameCanvas.iScoreCurPos);
		assertSame(Phone.base.gameCanvas, Phone.base.display.getCurrent());
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitState(Help.GAME_STATE_MENU);
		assertEquals("new game, not continue", 1, GameCanvas.MenuList[0]);
	}
}
