/*
 * Plays level 1 and boards laid by Host.board to check wins, losses, retry, the move indicators,
 * which runs pop and how blocks fall. Each move is row, column and direction; a board string's
 * rows become the lowest rows of GamePlay.Game_Array, top to bottom. Snapshots from copyOfBoard
 * show that a move left the board unchanged or that retry restored it.
 */
package ci.blockpop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Clones each of the 7 rows, so later moves cannot change the snapshot through shared arrays.
     */
    private static int[][] copyOfBoard() {
        int[][] copy = new int[7][];
        for (int r = 0; r < 7; r++) {
            copy[r] = GamePlay.Game_Array[r].clone();
        }
        return copy;
    }

    @Test
    public void aWonLevelShowsTheWinScreenUnlocksTheNextAndLeadsOn() throws Exception {
        Host host = new Host().atLevelOne();
        // One move wins level 1, so label moves on to open level 2.
        host.play("66L");
        assertTrue(GameCanvas.Level_complete && !GameCanvas.Gameplay);
        assertTrue(Host.sounds().wasResourcePlayed(R.raw.win));
        assertEquals(2, GameLabel1.label);
        host.tap(560, 170);
        assertTrue(GameCanvas.Gameplay);
        assertEquals(2, GamePlay.level);
        assertEquals(2, MainActivity.currentLevel);
        // Next loads level 2's start board from Level_Matrix; one bottom-row cell stands in for
        // the whole board.
        assertEquals(Level_Matrix.Level_Array[6][2], GamePlay.Game_Array[6][2]);
        host.play("31D");
        host.tap(320, 170);
        assertTrue(GameCanvas.Main_menu && !GameCanvas.Level_complete && !GameCanvas.Gameplay);
        host.stop();
    }

    @Test
    public void oneMoveTooManyLosesAndRetryGivesTheSameBoardBack() throws Exception {
        Host host = new Host().atLevelOne();
        int[][] start = copyOfBoard();
        // Level 1 is won in one move, so two moves lose it; 560 on the fail screen is Retry.
        host.play("64R 63R");
        assertTrue(GameCanvas.Level_fail && !GameCanvas.Gameplay);
        assertTrue(Host.sounds().wasResourcePlayed(R.raw.lose));
        host.tap(560, 170);
        assertTrue(GameCanvas.Gameplay);
        assertArrayEquals(start, copyOfBoard());
        host.play("64R 63R");
        host.tap(320, 170);
        assertTrue(GameCanvas.Main_menu && !GameCanvas.Level_fail);
        host.stop();
    }

    @Test
    public void aPopThatLeavesTwoBlocksLoses() {
        Host host = new Host().atLevelOne();
        Host.board("0010000000", "1121100000");
        host.play("62U");
        assertTrue(GameCanvas.Level_fail);
        host.stop();
    }

    @Test
    public void theIndicatorsShowTheMovesUsedAndLeft() {
        Host host = new Host().atMenu();
        GameLabel1.label = 11;
        host.tap(400, 200);
        // label set to 11 opens level 11, and this tile on page 0 opens it.
        host.tap(490, 240);
        assertEquals(11, GamePlay.level);
        assertEquals(Color.rgb(120, 255, 90), ShadowGameSurface.frame().getPixel(580, 20));
        host.play("54R");
        Bitmap frame = ShadowGameSurface.frame();
        // After one move the indicator at x 580 turns grey while the one at x 636 keeps the colour
        // of a move still left.
        assertEquals(Color.rgb(110, 110, 110), frame.getPixel(580, 20));
        assertEquals(Color.rgb(120, 255, 90), frame.getPixel(636, 20));
        host.stop();
    }

    @Test
    public void runsOfFourAndFivePopWhole() {
        Host host = new Host().atLevelOne();
        Host.board("0010000000", "1121100330");
        // Moving (6,2) up swaps its 2 with the 1 above, so row 6 holds five 1s, which pop; the 2
        // falls into column 2 and the 3s stay.
        host.play("62U");
        assertArrayEquals(new int[] {0, 0, 2, 0, 0, 0, 0, 3, 3, 0}, GamePlay.Game_Array[6]);
        Host.board("1000000000", "1000000000", "2100000030", "1300000330");
        // Moving (5,1) left puts a 1 at (5,0), so column 0 holds four 1s in rows 3 to 6, and all
        // four pop.
        host.play("51L");
        for (int r = 3; r < 7; r++) {
            assertEquals(0, GamePlay.Game_Array[r][0]);
        }
        host.stop();
    }

    @Test
    public void aFallThatMakesARunPopsIt() {
        Host host = new Host().atLevelOne();
        Host.board("0010000030", "1122020330");
        // Sliding (6,5) into the empty (6,4) makes 2,2,2, which pops; the 1 above column 2 then
        // falls, making 1,1,1, which pops too, while the 3s form no line of three.
        host.play("65L");
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 3, 3, 0}, GamePlay.Game_Array[6]);
        host.stop();
    }

    @Test
    public void aBlockSlidOffTheTopRowIntoAnEmptyColumnFallsToTheFloor() {
        Host host = new Host().atLevelOne();
        Host.board("1000000002", "2000000001", "1000000002", "2000000001", "1000000002", "2000000001", "1000000002");
        // Each top corner block slides into an empty column and falls to row 6, giving 1,1 and
        // 2,2; no run of three forms, so nothing pops and row 0 is left empty.
        host.play("00R 09L");
        assertArrayEquals(new int[10], GamePlay.Game_Array[0]);
        assertArrayEquals(new int[] {1, 1, 0, 0, 0, 0, 0, 0, 2, 2}, GamePlay.Game_Array[6]);
        host.stop();
    }

    @Test
    public void sameColourUpIntoEmptyAndOffTheBoardAreNoMoves() {
        Host host = new Host().atLevelOne();
        Host.board("0001101002");
        int[][] start = copyOfBoard();
        // 63R meets the same colour, 66U goes up into an empty cell and 69R leaves the board, so
        // none of them counts as a move.
        host.play("63R 66U 69R");
        assertEquals(0, GamePlay.move);
        assertFalse(GamePlay.onemove);
        assertArrayEquals(start, copyOfBoard());
        host.stop();
    }
}
