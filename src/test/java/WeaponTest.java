/*
 * Starts play and checks the enemies walking and watching, and the 0 key cycling the weapons. It
 * fells the standing enemy with the sword from behind. It shows weapon 3 cannot aim without items,
 * and has weapon 2 aim on one FIRE and throw on the next, spending its item. player_info from
 * index 7 holds enemy 1's values, in the same layout as the player's.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 10: sword, weapon switching, aiming and throwing, enemies walking and watching. */
public class WeaponTest {
	@Test
	public void swordSwitchAimAndThrow() {
		Phone.toMenu();
		Phone.newGame();
		byte[] info = GameCanvas.player_info;
		// enemy 2 walks its route, the standing enemy 1 watches to the left, its beam on screen
		short x2 = GameCanvas.player_xy[22];
		Phone.waitFor("enemy walks", () -> GameCanvas.player_xy[22] != x2);
		assertTrue(info[7 + 4] > 0);
		assertEquals(3, GameCanvas.enemy_num);

		// 0 cycles the weapons 1, 2, 3, 1
		for (int sel : new int[] {2, 3, 1}) {
			Phone.press(Phone.KEY0);
			assertEquals(sel, GameCanvas.selID);
		}

		// behind the standing enemy, facing it: the sword fells it
		Phone.teleport(8, 1, 2);
		Phone.press(Phone.FIRE);
		// The enemy's action reaches 28, falling; the fall scores 100 and leaves two enemies.
		Phone.waitFor("enemy falls", () -> info[7 + 3] >= 28);
		assertEquals(100, GameCanvas.score[1]);
		assertEquals(2, GameCanvas.enemy_num);
		Phone.waitFor("enemy down", () -> info[7 + 3] >= 36);
		// Action 1 is standing while facing 2.
		Phone.waitFor("player stands", () -> info[3] == 1);

		// weapon 3 without an item does not aim
		Phone.press(Phone.KEY0);
		Phone.press(Phone.KEY0);
		Phone.press(Phone.FIRE);
		assertEquals(1, info[3]);

		// weapon 2: pick up an item, aim on fire, throw on the next, spending it
		Phone.hold(Phone.LEFT, "weapon-2 item", () -> GameCanvas.item[2] == 1);
		// Two more presses wrap from weapon 3 round to weapon 2.
		Phone.press(Phone.KEY0);
		Phone.press(Phone.KEY0);
		assertEquals(2, GameCanvas.selID);
		Phone.press(Phone.FIRE);
		// Aiming is 40 + facing − 1, 41 for facing 2.
		assertEquals("aiming", 41, info[3]);
		assertEquals(Help.EFFECT_AIM3, info[5]);
		Phone.frames(3);
		assertEquals("aiming stays", 41, info[3]);
		Phone.press(Phone.FIRE);
		assertEquals(0, GameCanvas.item[2]);
		Phone.waitFor("thrown, standing again", () -> info[3] == 1);
		assertEquals(0, info[5]);
	}
}
