/*
 * Opens the title menu, moves left onto the last entry and fires it, then polls until the image
 * and text tables are released and the emulator's current MIDlet is no longer the started Base.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 19: the menu's quit entry outside a game frees everything and ends the MIDlet. */
public class ExitTest {
	@Test
	public void quitEndsTheMidlet() {
		Phone.toMenu();
		Phone.press(Phone.LEFT);		// wraps round to the last entry, quit
		// MenuList holds two values per entry, so index MenuID << 1 is the current entry's action
		// code. Action 5 is the quit action that choose also matches on.
		assertEquals(5, GameCanvas.MenuList[GameCanvas.MenuID << 1]);
		Phone.press(Phone.FIRE);
		Phone.waitFor("resources freed", () -> GameCanvas.theImg == null && GameCanvas.theTxt == null);
		Phone.waitFor("MIDlet destroyed", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != Phone.base);
	}
}
