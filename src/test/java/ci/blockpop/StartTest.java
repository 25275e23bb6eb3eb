/*
 * Starts the game as a new process would and checks that the draw thread shows the splash first
 * and then the main menu with its background colour.
 */
package ci.blockpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashGivesWayToTheMainMenuDrawnByTheDrawThread() {
        Host host = new Host();
        assertTrue(host.waitFor(() -> ShadowGameSurface.screen != null, 30_000));
        // The splash hands over only SHOW_MILLIS after its first draw, so it is still up when the
        // first frame exists.
        assertTrue(GameCanvas.Splash_Screen);
        host.atMenu();
        assertTrue(!GameCanvas.Splash_Screen && GameCanvas.Main_menu);
        assertEquals(Color.rgb(170, 215, 240), ShadowGameSurface.frame().getPixel(50, 50));
        host.stop();
    }
}
