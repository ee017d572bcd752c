import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 2 and 6: the first start seeds the table and saves it, a later start reads it back. */
public class ScoreTableTest {
	@Test
	public void tableSeededSavedAndReadBack() {
		Phone.toMenu();
		String player = GameCanvas.theTxt[0].str[Help.strPlayer];
		for (int i = 0; i < 5; i++) {
			assertEquals(1000 - 100 * i, GameCanvas.scoreValue[i]);
			assertEquals(player + (i + 1), GameCanvas.scoreName[i]);
		}
		assertEquals("saved to the record store", 1, new Record("Ninja2Game").getRecNumber());
		assertNotNull(new Record("Ninja2Game").lR(1));

		// the table from the menu: a soft key goes back
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE);
		Phone.waitState(Help.GAME_STATE_SCORE);
		assertEquals("nothing inserted from the menu", -1, GameCanvas.iScoreCurPos);
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitState(Help.GAME_STATE_MENU);

		// a later start: a saved table of another run, then loading again reads it back
		GameCanvas.scoreValue[2] = 777;
		GameCanvas.scoreName[2] = "abcd";
		Phone.base.gameCanvas.SaveScores();
		GameCanvas.scoreValue = new int[5];
		GameCanvas.scoreName = new String[5];
		GameCanvas.newGameState = Help.GAME_STATE_LOADING;
		Phone.waitState(Help.GAME_STATE_LOADING);
		Phone.waitState(Help.GAME_STATE_MENU);
		assertEquals(777, GameCanvas.scoreValue[2]);
		assertEquals("abcd", GameCanvas.scoreName[2]);
		assertEquals(1000, GameCanvas.scoreValue[0]);
		assertEquals(player + 5, GameCanvas.scoreName[4]);
		assertEquals(1, new Record("Ninja2Game").getRecNumber());
	}
}
