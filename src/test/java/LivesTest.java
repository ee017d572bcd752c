/*
 * Walks into a standing enemy's sight twice. The first time costs a life and resets position,
 * facing, clock and view. The second time, with no life left, ends in the closing screen.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 11: an enemy's sight costs a life and respawns at the start; the last life ends the game. */
public class LivesTest {
	@Test
	public void seenCostsALifeThenGameOver() {
		Phone.toMenu();
		Phone.newGame();
		short[] xy = GameCanvas.player_xy;
		// item[0] is the life count.
		assertEquals(2, GameCanvas.item[0]);
		// right along row 1 into the standing enemy's sight
		Phone.hold(Phone.RIGHT, "seen", () -> GameCanvas.player_info[3] >= 28);
		Phone.waitFor("life lost", () -> GameCanvas.item[0] == 1);
		Phone.frames(1);
		assertEquals("back at the start", 36, xy[2]);
		assertEquals(42, xy[3]);
		// Facing 3 after the respawn, with the clock back at 5 minutes and the view at the map's
		// left edge.
		assertEquals(3, GameCanvas.player_info[2]);
		assertEquals(5, GameCanvas.time[0]);
		assertEquals(0, MoveTest.viewX());
		Phone.frames(8);
		// Eight frames later there is still one life, so a single sighting takes only one.
		assertEquals(1, GameCanvas.item[0]);

		// The check accepts a change that is only pending as well as one that is done, since the
		// hold must stop either way.
		Phone.hold(Phone.RIGHT, "seen again", () -> GameCanvas.newGameState == Help.GAME_STATE_STORY
				|| GameCanvas.nowGameState == Help.GAME_STATE_STORY);
		Phone.waitState(Help.GAME_STATE_STORY);
		assertEquals(0, GameCanvas.item[0]);
		assertEquals(Help.TXT_END, GameCanvas.iStgTxt);
	}
}
