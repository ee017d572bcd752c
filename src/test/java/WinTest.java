/*
 * Clears the first three stages and marks both stage 4 tanks destroyed, then clears stage 4 into
 * the closing dialog. It pages the dialog with FIRE to its end. The final score takes the top
 * place, saved with an empty name. Then the table leads back to a title menu whose new game starts
 * again at the first stage's intro.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 14: after stage 4's clear, the closing dialog, the table, then the title menu. */
public class WinTest {
	@Test
	public void winToTheTitleMenu() {
		Phone.toMenu();
		Phone.newGame();
		for (int s = 0; s < 3; s++) {
			Phone.clearStage();
			Phone.press(Phone.SOFT_RIGHT);
			Phone.waitState(Help.GAME_STATE_PLAY);
		}
		// -1 in both tanks' slots counts them as destroyed, so the exit counts.
		GameCanvas.Kache[0] = GameCanvas.Kache[5] = -1;		// both tanks destroyed
		Phone.clearStage();
		assertEquals(4, GameCanvas.stage);
		assertEquals(Help.TXT_WIN, GameCanvas.iStgTxt);
		Word dialog = GameCanvas.theTxt[Help.TXT_WIN];
		Phone.waitFor("dialog", () -> GameCanvas.step == 2);
		while (GameCanvas.nowGameState == Help.GAME_STATE_READY) Phone.press(Phone.FIRE);
		// The last page starts at str.length − 2, since each speaker's page covers two entries.
		assertEquals("every page shown", dialog.str.length - 2, dialog.mark);
		Phone.waitState(Help.GAME_STATE_SCORE);

		// the final score is the new best: the form, saved with an emptied name field
		assertEquals(0, GameCanvas.iScoreCurPos);
		int score = GameCanvas.score[1];
		Displayable form = Phone.base.display.getCurrent();
		assertSame(GameCanvas.fScoreInput, form);
		GameCanvas.ScoreNameEntry.setString("");
		MIDletBridge.getMIDletAccess(Phone.base).getDisplayAccess().commandAction(GameCanvas.cmdScoreSave, form);
		Phone.waitFor("the table again", () -> Phone.base.display.getCurrent() == Phone.base.gameCanvas);
		assertEquals(score, GameCanvas.scoreValue[0]);
		// An empty name is stored as it is.
		assertEquals("", GameCanvas.scoreName[0]);

		Phone.press(Phone.SOFT_LEFT);
		Phone.waitState(Help.GAME_STATE_MENU);
		assertFalse(GameCanvas.gameRunning);
		assertEquals("new game, not continue", 1, GameCanvas.MenuList[0]);
		Phone.frames(3);
		Phone.press(Phone.FIRE);
		Phone.waitState(Help.GAME_STATE_READY);
		assertEquals("a new game starts at stage 1", Help.TXT_S1, GameCanvas.iStgTxt);
	}
}
