/*
 * Drives the menu, level select, back key, volume keys, saved progress and banners through Host's
 * taps and keys, then checks the game's static screen flags, the sounds played, the activities
 * started and pixels read from ShadowGameSurface's last frame. Each test builds its own Host,
 * which resets the static state first, and stops it at the end. Coordinates are screen points:
 * (400, 200) is Play, and on a win screen 320 is Menu and 560 is Next.
 */
package ci.blockpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utility.Defaultdata;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Counts the click playbacks recorded by the sound pool's shadow since the pool was made, so
     * each check sees the running total for the whole test.
     */
    private static int clicks() throws ReflectiveOperationException {
        return Host.sounds().getResourcePlaybacks(R.raw.click).size();
    }

    /** Whether some pixel of colour stands in the text line whose baseline is at y. */
    private static boolean lineDrawn(Bitmap frame, float y, int colour) {
        // Scans the 13 rows from 12 above the baseline down to it, across the full width, and
        // stops at the first exact colour match; for the baseline 480 * 0.37 = 177.6 that is rows
        // 165 to 177.
        for (int row = (int) y - 12; row <= (int) y; row++) {
            for (int x = 0; x < frame.getWidth(); x++) {
                if (frame.getPixel(x, row) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theMenuShowsPlayAndItsLinksOpenWhatTheyName() throws Exception {
        Host host = new Host().atMenu();
        // An exact colour at the Play tap point shows the menu was really drawn before any tap.
        assertEquals(Color.rgb(240, 120, 30), ShadowGameSurface.frame().getPixel(400, 200));
        host.tap(720, 190);
        assertTrue(GameCanvas.Help && !GameCanvas.Main_menu);
        assertEquals(1, clicks());
        Bitmap help = ShadowGameSurface.frame();
        for (int line = 0; line < 5; line++) {
            // Help lines sit 40 apart, so the five baselines are 177.6, 217.6, 257.6, 297.6 and
            // 337.6.
            assertTrue("help line " + line, lineDrawn(help, 480 * 0.37f + 40 * line, Color.BLUE));
        }
        // Back from Help must return to the menu, or the About tap below would land on the wrong
        // screen.
        host.key(KeyEvent.KEYCODE_BACK);
        host.tap(720, 247);
        assertTrue(GameCanvas.About);
        Bitmap about = ShadowGameSurface.frame();
        for (int line = 0; line < 4; line++) {
            assertTrue("about line " + line, lineDrawn(about, 480 * 0.37f + 40 * line, Color.BLUE));
        }
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(GameCanvas.Main_menu && !GameCanvas.About);
        host.tap(720, 295);
        // getNextStartedActivity takes the intent off the queue, so it is read exactly once here.
        Intent more = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Defaultdata.defaultUrl, more.getDataString());
        host.tap(400, 200);
        assertTrue(GameCanvas.Gamelabel1);
        // The count is cumulative, so six includes the Help click checked above.
        assertEquals(6, clicks());
        host.stop();
    }

    @Test
    public void theLevelSelectPagesRoundAndKeepLockedLevelsShut() {
        Host host = new Host().atMenu();
        host.tap(400, 200);
        // Each tap on (720, 450) turns one page forward; the order 1, 2, 3, 0 shows four pages
        // that wrap from the last back to the first.
        for (int page : new int[] {1, 2, 3, 0}) {
            host.tap(720, 450);
            assertEquals(page, host.canvas.gameLabel.page);
        }
        // The tap on (80, 450) turns back, wrapping from page 0 to page 3.
        host.tap(80, 450);
        assertEquals(3, host.canvas.gameLabel.page);
        host.tap(720, 450);
        // With no saved progress this tile is shut, so the level select stays up and no play
        // starts.
        host.tap(310, 96);
        assertTrue(GameCanvas.Gamelabel1 && !GameCanvas.Gameplay);
        host.stop();
    }

    @Test
    public void pageFourStaysShutAfterLevelSixtyIsWon() {
        // Saves progress as the string "60" in the file MainActivity's getPreferences reads,
        // before Host starts the activity, so the game starts as if 59 levels were won.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit()
                .putString("currentLevel", "60").commit();
        Host host = new Host().atMenu();
        host.tap(400, 200);
        host.tap(720, 450);
        host.tap(720, 450);
        // Two page turns reach page 2; this tile opens the level these three moves win, and the
        // win is then left by Menu.
        host.tap(670, 384);
        host.play("52L 51D 63R");
        host.tap(320, 170);
        host.tap(400, 200);
        host.tap(720, 450);
        host.tap(130, 96);
        assertTrue(GameCanvas.Gamelabel1 && !GameCanvas.Gameplay);
        // label has gone past 60, yet the tile tapped on page 3 stays shut.
        assertEquals(61, GameLabel1.label);
        // Page 1 is still drawn open.
        host.tap(720, 450);
        // The same open colour that levelsWonStayOpenWhenTheAppStartsAgain expects for an open
        // tile.
        assertEquals(Color.rgb(30, 110, 200), ShadowGameSurface.frame().getPixel(445, 75));
        host.stop();
    }

    @Test
    public void backLeadsToTheMenuAndFromThereAsksToExit() {
        Host host = new Host().atLevelOne();
        // Back from play leads straight to the menu, not to the level select.
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(GameCanvas.Main_menu && !GameCanvas.Gameplay);
        host.tap(400, 200);
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(GameCanvas.Main_menu && !GameCanvas.Gamelabel1);
        // From the menu, back shows the exit dialog instead of leaving.
        host.key(KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = Host.dialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getTitle().toString());
        assertEquals("Rate", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        host.press("No");
        assertNull(Host.dialog());
        assertTrue(GameCanvas.Main_menu);
        host.stop();
    }

    @Test
    public void theVolumeKeysRaiseAndLowerTheMusic() {
        Host host = new Host().atMenu();
        AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Host set the music stream to 8, so one step up and one step down both stay inside the
        // stream's range.
        host.key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        host.stop();
    }

    @Test
    public void levelsWonStayOpenWhenTheAppStartsAgain() {
        Host host = new Host().atLevelOne();
        // 66L wins level 1 and Next opens level 2; 31D wins it and Menu leaves, so level 3 is now
        // open.
        host.play("66L");
        host.tap(560, 170);
        host.play("31D");
        host.tap(320, 170);
        // Level 1 replayed, left once by Menu and once by Next, does not lower the progress.
        for (float leave : new float[] {320, 560}) {
            host.tap(400, 200);
            host.tap(120, 96);
            host.play("66L");
            host.tap(leave, 170);
        }
        // The last Next opened level 2; back returns to the menu before the activity is stopped.
        host.key(KeyEvent.KEYCODE_BACK);
        host.stop();
        // Read after stop, the saved value must still be 3 although level 1 was won twice more.
        assertEquals("3", host.activity.getPreferences(0).getString("currentLevel", null));
        // The new Host resets the static state, so the open tiles below can only come from the
        // saved value.
        host = new Host().atMenu();
        host.tap(400, 200);
        Bitmap select = ShadowGameSurface.frame();
        assertEquals(Color.rgb(30, 110, 200), select.getPixel(445, 75));
        assertEquals(Color.rgb(90, 90, 100), select.getPixel(625, 75));
        // This tile opens level 3, the highest open level.
        host.tap(490, 96);
        assertEquals(3, GamePlay.level);
        host.stop();
    }

    @Test
    public void eachScreenShowsItsBanners() {
        Host host = new Host().atMenu();
        // The views looked up by the ids the two banners were given.
        View top = host.activity.findViewById(101);
        View bottom = host.activity.findViewById(131);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        host.tap(400, 200);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
        host.tap(120, 96);
        // These two moves lose level 1, and the fail screen shows both banners.
        host.play("64R 63R");
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        host.stop();
    }
}
