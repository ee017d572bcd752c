/*
 * Walks the stage 0 player into a wall and to all four map edges. It checks facing, the
 * stand-on-release action, and that the view follows the player and clamps at the map bounds.
 * viewX and viewY rebuild the view's pixel origin from the cell and sub-cell offsets, and
 * LivesTest reuses them.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 8: walking, turning, stopping on release, walls, and the view scrolling and clamping. */
public class MoveTest {
	/**
	 * Celloffset[0] is the first visible column and XYoffset[0] the nonpositive pixel shift within
	 * it. For example, column 1 with offset -6 gives 24 + 6 = 30.
	 */
	static int viewX() { return GameCanvas.Celloffset[0] * 24 - GameCanvas.XYoffset[0]; }
	static int viewY() { return GameCanvas.Celloffset[1] * 24 - GameCanvas.XYoffset[1]; }

	@Test
	public void walkTurnWallsAndScrolling() {
		Phone.toMenu();
		Phone.newGame();
		// the game is laid out on the whole full screen, and the stage's starting view spans its play area
		assertEquals(Phone.base.gameCanvas.getHeight(), GameCanvas.iHeight);
		// Slots 4 and 5 hold the view's span, which teleport adds to slots 0 and 1 to get the far
		// edges in slots 2 and 3.
		assertEquals(GameCanvas.Celloffset[5], GameCanvas.Celloffset[3] - GameCanvas.Celloffset[1]);
		assertEquals(GameCanvas.XYoffset[5], GameCanvas.XYoffset[3] - GameCanvas.XYoffset[1]);
		short[] xy = GameCanvas.player_xy;
		// 36, 42 is cell (1, 1) by teleport's mapping: 24 × 1 + 12 and 24 × 1 + 18.
		assertEquals(36, xy[2]);
		assertEquals(42, xy[3]);

		// a wall two rows below stops the player
		Phone.hold(Phone.DOWN, "wall below", () -> xy[3] == 72);
		// Facing 4 is down, and the standing action is facing − 1, 3.
		assertEquals("turned down", 4, GameCanvas.player_info[2]);
		assertEquals("standing on release", 3, GameCanvas.player_info[3]);
		Phone.frames(3);
		// Walking actions start at 4 × facing, 16 when facing down, so this waits until the player
		// is walking against the wall.
		Phone.hold(Phone.DOWN, "walking", () -> GameCanvas.player_info[3] >= 16);
		Phone.frames(2);
		assertEquals(72, xy[3]);

		// left to the map edge, up to the top edge
		Phone.hold(Phone.LEFT, "left edge", () -> xy[2] == 12);
		Phone.hold(Phone.UP, "top edge", () -> xy[3] == 6);
		assertEquals(0, viewX());
		assertEquals(0, viewY());

		// right along row 0: the view follows and stops at the map's right edge
		Phone.hold(Phone.RIGHT, "right edge", () -> xy[2] == GameCanvas.MapWH[0] - 12);
		assertEquals(GameCanvas.MapWH[0] - GameCanvas.iWidth, viewX());
		// player_xy[0] is the screen x. Once the view is clamped at the right edge, the player
		// sits right of the screen's middle.
		assertTrue(GameCanvas.player_xy[0] > GameCanvas.iWidth / 2);
		Phone.hold(Phone.LEFT, "back left", () -> xy[2] == 12);
		assertEquals(0, viewX());
		assertEquals(12, GameCanvas.player_xy[0]);

		// down column 0 to the map's bottom edge, and back up
		Phone.hold(Phone.DOWN, "bottom edge", () -> xy[3] == GameCanvas.MapWH[1]);
		// gHeight is the play area's height, so the view's bottom lines up with the map's bottom.
		assertEquals(GameCanvas.MapWH[1] - Help.gHeight, viewY());
		Phone.hold(Phone.UP, "top edge", () -> xy[3] == 6);
		assertEquals(0, viewY());
		assertEquals(2, GameCanvas.item[0]);
	}
}
