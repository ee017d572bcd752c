/*
 * Starts play and checks that the 5:00 clock counts down a second. Then it walks onto the weapon-2
 * pickup, checks its 60 points and the cleared cell, and walks back over that cell to show it is
 * not counted a second time.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 9: a pickup counts once with its 60 points, and the 5:00 clock counts down. */
public class PickupTest {
	@Test
	public void pickupOnceAndClock() {
		Phone.toMenu();
		Phone.newGame();
		assertEquals(5, GameCanvas.time[0]);
		assertEquals(0, GameCanvas.time[1]);
		Phone.waitFor("a game second", () -> GameCanvas.time[0] == 4 && GameCanvas.time[1] == 59);
		// The next second arrives a few frames later, showing the clock keeps running.
		Phone.waitFor("nine frames more", () -> GameCanvas.time[1] == 58);
		short[] xy = GameCanvas.player_xy;
		Phone.hold(Phone.RIGHT, "weapon-2 item", () -> GameCanvas.item[2] == 1);
		assertEquals(60, GameCanvas.score[1]);
		// The pickup's cell, row 1 column 3, is set to -1 once taken.
		assertEquals("cell cleared", -1, GameCanvas.cellType[1 * GameCanvas.cellC + 3]);
		// back over the cleared cell and onto it again: nothing more
		Phone.hold(Phone.LEFT, "back", () -> xy[2] <= 48);
		Phone.hold(Phone.RIGHT, "over it again", () -> xy[2] >= 84);
		assertEquals(1, GameCanvas.item[2]);
		assertEquals(60, GameCanvas.score[1]);
	}
}
