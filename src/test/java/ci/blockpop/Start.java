/*
 * Each step is split into words, sent to the matching Host action, then reported and saved, so
 * every PNG shows the screen once that step's moves have settled. The shot counter numbers the
 * files in step order.
 */
package ci.blockpop;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: runs the game as a phone would, takes the input steps given in -Dsteps
 * (separated by ';'), writes a PNG of the screen after each into -Dscreens, and prints each
 * dialog that shows and each page the game opens. It is left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private File screens;
    private int shot = 0;

    @Test
    public void play() throws IOException {
        // Without -Dscreens the PNGs go to target/screens.
        screens = new File(System.getProperty("screens", "target/screens"));
        screens.mkdirs();
        Host host = new Host();
        // The screen bitmap exists only once the draw thread has locked its first canvas; the
        // extra 200 ms with a condition that stays false lets the splash be drawn before it is
        // saved.
        host.waitFor(() -> ShadowGameSurface.screen != null, 30_000);
        host.waitFor(() -> false, 200);
        save("start");
        host.atMenu();
        save("menu");
        // An empty -Dsteps, or a trailing ';', gives an empty word 0, which the "" case skips with
        // no report or save.
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] word = step.trim().split("\\s+");
            switch (word[0]) {
                case "":
                    continue;
                case "tap":
                    host.tap(f(word[1]), f(word[2]));
                    break;
                case "drag":
                    host.drag(f(word[1]), f(word[2]), f(word[3]), f(word[4]));
                    break;
                case "move":
                    // "move 6 6 L" becomes "66L", so row and column must be single digits.
                    host.play(word[1] + word[2] + word[3]);
                    break;
                case "back":
                    host.key(KeyEvent.KEYCODE_BACK);
                    break;
                case "volup":
                case "voldown":
                    host.key(word[0].equals("volup") ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN);
                    AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
                    System.out.println("music volume: " + audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                    break;
                case "press":
                    // Drops the five letters of "press" and the separator after them; the trim
                    // then also removes any further spaces before the button text.
                    host.press(step.trim().substring(6).trim());
                    break;
                case "wait":
                    // The condition never holds, so this waits the full time while the main
                    // thread's tasks run.
                    host.waitFor(() -> false, Long.parseLong(word[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            report(host);
            save(String.join("-", word));
        }
        host.stop();
    }

    private static float f(String number) {
        return Float.parseFloat(number);
    }

    private static void report(Host host) {
        AlertDialog dialog = Host.dialog();
        if (dialog != null) {
            StringBuilder line = new StringBuilder("dialog: " + shadowOf(dialog).getTitle() + " |");
            for (Button button : Host.buttons()) {
                line.append(" [").append(button.getText()).append(']');
            }
            System.out.println(line);
        }
        // The started intent is taken off the queue, so each opened page is printed once.
        Intent opened = shadowOf(host.activity).getNextStartedActivity();
        if (opened != null) {
            System.out.println("opens: " + opened.getAction() + " " + opened.getData());
        }
    }

    private void save(String name) throws IOException {
        // Characters other than letters, digits and '-' are dropped: the third shot for "tap 400.5
        // 200" is named 02-tap-4005-200.png.
        File file = new File(screens, String.format("%02d-%s.png", shot++, name.replaceAll("[^A-Za-z0-9-]", "")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            ShadowGameSurface.frame().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
