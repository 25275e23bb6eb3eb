/*
 * Plays all sixty levels in one run from a single Host and a single level select. Each level's way
 * to win comes from the solutions.txt resource, and the test checks that each level is won and
 * that Next opens the following one.
 */
package ci.blockpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
    @Test
    public void everyLevelIsWonByItsWayToWinAndNextLeadsOn() throws Exception {
        List<String> solutions = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/solutions.txt"))).lines()
                .filter(line -> !line.startsWith("#")).collect(Collectors.toList());
        Host host = new Host().atLevelOne();
        for (int level = 1; level <= 60; level++) {
            assertEquals(level, GamePlay.level);
            host.play(solutions.get(level - 1));
            assertTrue("level " + level + " is won", GameCanvas.Level_complete);
            host.tap(560, 170);
        }
        // Next on the last win screen finds no level 61, so the win screen stays up.
        assertTrue("no level after 60", GameCanvas.Level_complete);
        host.stop();
    }
}
