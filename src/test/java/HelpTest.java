/*
 * Pages the help text line by line and checks that the first index stays in range at both ends.
 * Also feeds Word.Init raw UTF-16LE bytes to show that only a CR LF pair splits lines.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 4: help pages down and up, and stops at both ends. */
public class HelpTest {
	@Test
	public void helpPagesDownAndUp() {
		Phone.toMenu();
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE);
		Phone.waitState(Help.GAME_STATE_HELP);
		Word help = GameCanvas.theTxt[Help.TXT_HELP];
		// HelpID 1 selects the help text; MenuTest shows the credits use 2.
		assertEquals(1, GameCanvas.HelpID);
		assertTrue("more lines than one screen", help.lines < help.str.length);
		Phone.press(Phone.UP);
		// mark is the index of the first line on screen, so UP on the first page leaves it at 0.
		assertEquals("no page above the first", 0, help.mark);
		// DOWN and RIGHT each move one line further and LEFT one line back: 0, 1, 2, then 1.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.RIGHT);
		assertEquals(2, help.mark);
		Phone.press(Phone.LEFT);
		assertEquals(1, help.mark);
		while (help.mark + help.lines < help.str.length) Phone.press(Phone.DOWN);
		assertFalse(help.over);
		Phone.press(Phone.DOWN);
		assertTrue("the last page is showing", help.over);
		// mark is clamped so the last screenful fills the page, for example 20 lines with 8 shown
		// gives 12.
		assertEquals(help.str.length - help.lines, help.mark);
		Phone.press(Phone.UP);
		assertFalse(help.over);
		Phone.press(Phone.FIRE);
		Phone.waitState(Help.GAME_STATE_MENU);
	}

	/** 不上 ends in bytes 13 and 10 (0x4E0D, 0x4E0A): text, not a line end. */
	@Test
	public void lineEndsOnlyAtCrLf() throws Exception {
		Word text = new Word();
		// A byte-order mark leads the bytes and is absent from the line, and the trailing CR LF is
		// dropped.
		text.Init("\uFEFF\u4E0D\u4E0A\r\n".getBytes("UTF-16LE"));
		assertEquals(1, text.str.length);
		assertEquals("\u4E0D\u4E0A", text.str[0]);
	}
}
