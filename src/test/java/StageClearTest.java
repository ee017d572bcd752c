/*
 * Takes one pickup, then reaches stage 0's exit. It checks the stage-clear bonus counted into the
 * score, and FIRE counting the rest at once. It checks that items carry into stage 1. There it
 * clears again with every enemy fallen for the 200 extra.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 13: the exit cell clears the stage; the bonus is counted in, then the next intro. */
public class StageClearTest {
	@Test
	public void exitBonusAndNextIntro() {
		Phone.toMenu();
		Phone.newGame();
		Phone.hold(Phone.RIGHT, "weapon-2 item", () -> GameCanvas.item[2] == 1);
		Phone.teleport(GameCanvas.EndCell[0], GameCanvas.EndCell[1], 4);
		Phone.waitState(Help.GAME_STATE_PASS);
		assertEquals(1, GameCanvas.stage);
		// The bonus is lives × 150 plus one point per second left; 2 lives and 4:50 left give 300
		// + 240 + 50 = 590.
		int bonus = GameCanvas.item[0] * 150 + GameCanvas.time[0] * 60 + GameCanvas.time[1];
		assertTrue(bonus > 500);
		// score[2] holds the part still to count in, so the sum stays fixed at 60 + bonus while
		// counting.
		Phone.waitFor("bonus " + bonus, () -> GameCanvas.score[1] + GameCanvas.score[2] == 60 + bonus);
		Phone.press(Phone.FIRE);		// counts the rest in at once
		assertEquals(60 + bonus, GameCanvas.score[1]);
		// step 2 marks the count as finished.
		assertEquals(2, GameCanvas.step);
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitState(Help.GAME_STATE_READY);
		assertEquals(Help.TXT_S1 + 1, GameCanvas.iStgTxt);
		assertEquals("lives and items carry over", 1, GameCanvas.item[2]);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitState(Help.GAME_STATE_PLAY);
		// Stage 1's map has 20 cells per row.
		assertEquals(20, GameCanvas.cellC);
		int score = GameCanvas.score[1];
		assertEquals(60 + bonus, score);

		// with every enemy fallen, 200 more
		GameCanvas.enemy_num = 0;
		Phone.teleport(GameCanvas.EndCell[0], GameCanvas.EndCell[1], 4);
		Phone.waitState(Help.GAME_STATE_PASS);
		int all = GameCanvas.item[0] * 150 + GameCanvas.time[0] * 60 + GameCanvas.time[1] + 200;
		Phone.waitFor("bonus " + all, () -> GameCanvas.score[1] + GameCanvas.score[2] == score + all);
	}
}
