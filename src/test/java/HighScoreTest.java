/*
 * Plays one stage with one pickup, then loses every life so the score lands in fifth place. It
 * fills in the name form and fires its save command as the display would. Then it checks the table
 * in memory, clears the arrays and forces a reload to prove the table came back from the record
 * store.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 15: a score above a table entry asks for a name, stores it and saves the table. */
public class HighScoreTest {
	@Test
	public void nameEnteredSavedAndReadBack() {
		Phone.toMenu();
		Phone.newGame();
		// The pickup is worth 60 points.
		Phone.hold(Phone.RIGHT, "weapon-2 item", () -> GameCanvas.item[2] == 1);
		Phone.clearStage();
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitState(Help.GAME_STATE_PLAY);
		int score = GameCanvas.score[1];
		// The seeded table holds 1000, 900, 800, 700 and 600. A score between 600 and 700
		// therefore replaces only the last entry, at index 4, and leaves 700 at index 3.
		assertTrue(score > 600 && score < 700);
		Phone.timeOutEveryLife();
		Phone.waitState(Help.GAME_STATE_STORY);
		Phone.press(Phone.SOFT_LEFT);		// a soft key leaves the game-over screen
		Phone.waitState(Help.GAME_STATE_SCORE);

		// theTxt[0] is the string table that the strNewHigh and strPlayer indexes point into.
		String[] word = GameCanvas.theTxt[0].str;
		assertEquals("fifth place", 4, GameCanvas.iScoreCurPos);
		Displayable form = Phone.base.display.getCurrent();
		assertSame(GameCanvas.fScoreInput, form);
		assertEquals(word[Help.strNewHigh], form.getTitle());
		assertEquals(word[Help.strPlayer], GameCanvas.ScoreNameEntry.getString());
		assertEquals(Help.NAME_LEN, GameCanvas.ScoreNameEntry.getMaxSize());
		// The leading space and trailing newline are absent from the stored name below.
		GameCanvas.ScoreNameEntry.setString(" 忍者\n");
		// The command goes through the emulator's display access, the same path a user's choice of
		// the command takes.
		MIDletBridge.getMIDletAccess(Phone.base).getDisplayAccess().commandAction(GameCanvas.cmdScoreSave, form);
		Phone.waitFor("the table", () -> Phone.base.display.getCurrent() == Phone.base.gameCanvas);
		assertEquals(score, GameCanvas.scoreValue[4]);
		assertEquals("忍者", GameCanvas.scoreName[4]);
		assertEquals(700, GameCanvas.scoreValue[3]);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitState(Help.GAME_STATE_MENU);

		// a later start reads the saved table back from the record store
		GameCanvas.scoreValue = new int[5];
		GameCanvas.scoreName = new String[5];
		// Emptying both arrays before the reload means the values checked below can only come from
		// the record store.
		GameCanvas.newGameState = Help.GAME_STATE_LOADING;
		Phone.waitState(Help.GAME_STATE_LOADING);
		Phone.waitState(Help.GAME_STATE_MENU);
		assertEquals(score, GameCanvas.scoreValue[4]);
		assertEquals("忍者", GameCanvas.scoreName[4]);
		assertEquals(1000, GameCanvas.scoreValue[0]);
		// The seeded top entry is the player string followed by its rank, 1.
		assertEquals(word[Help.strPlayer] + 1, GameCanvas.scoreName[0]);
	}
}
