/*
 * Starts the MIDlet and checks the score table seeded on first start: 1000 down to 600 in steps of
 * 100, named after the player string and rank, and saved in one record. Then it opens the table
 * from the menu with nothing inserted and leaves it with a soft key.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 2 and 6: the first start seeds the table and saves it; the table from the menu. */
public class ScoreTableTest {
	@Test
	public void tableSeededAndSaved() {
		Phone.toMenu();
		String player = GameCanvas.theTxt[0].str[Help.strPlayer];
		for (int i = 0; i < 5; i++) {
			assertEquals(1000 - 100 * i, GameCanvas.scoreValue[i]);
			assertEquals(player + (i + 1), GameCanvas.scoreName[i]);
		}
		// Ninja2Game is the record store the table is saved in, with one record.
		assertEquals("saved to the record store", 1, new Record("Ninja2Game").getRecNumber());
		assertNotNull(new Record("Ninja2Game").loadRecord(1));

		// the table from the menu: a soft key goes back
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE);
		Phone.waitState(Help.GAME_STATE_SCORE);
		// Opened from the menu, the table has no insert position, so iScoreCurPos is -1.
		assertEquals("nothing inserted from the menu", -1, GameCanvas.iScoreCurPos);
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitState(Help.GAME_STATE_MENU);
	}
}
