package ci.blockpop;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import utility.SoundManager;

/**
 * The phone's part for the start command and the tests: starts MainActivity from its launcher
 * intent as a new process would, gives GameCanvas its surface, and turns steps into touches, keys
 * and dialog presses.
 */
class Host {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final GameCanvas canvas;

    Host() {
        // Static flags outlive a test in the same JVM, so they are reset before the activity is
        // built and reads them.
        newProcess();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        // A phone starts with its music volume part way up.
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        // The game view is the layout's first child.
        canvas = (GameCanvas) ((RelativeLayout) activity.findViewById(R.id.rl)).getChildAt(0);
        // Reset only after setup, as newProcess notes; an earlier test may have left a move or
        // slide half done.
        GamePlay.move = 0;
        GamePlay.Spritepage = GamePlay.selected = GamePlay.movement = GamePlay.blocksprite = false;
        GamePlay.onemove = GamePlay.twomove = GamePlay.threemove = false;
        Sprite_Animation.isShift = false;
        // Called by hand so GameCanvas starts drawing on ShadowGameSurface's holder.
        canvas.surfaceCreated(canvas.getHolder());
    }

    /**
     * The app's static state as a freshly started process has it; GamePlay's is set once
     * GameCanvas has loaded the bitmaps that its class needs.
     */
    static void newProcess() {
        GameCanvas.Splash_Screen = true;
        GameCanvas.Main_menu = GameCanvas.Gamelabel1 = GameCanvas.Gameplay = false;
        GameCanvas.Level_complete = GameCanvas.Level_fail = GameCanvas.About = GameCanvas.Help = false;
        MainActivity.currentLevel = 1;
        MainActivity.MainLevel = 0;
        GameLabel1.label = 1;
    }

    /** Waits out the splash until the main menu is drawn. */
    Host atMenu() {
        // The splash lasts SHOW_MILLIS of wall time; 60 s leaves room for a slow start.
        waitFor(() -> GameCanvas.Main_menu, 60_000);
        settle();
        return this;
    }

    /** Plays a level's way to win: moves of row, column and direction (L, R, U or D). */
    void play(String moves) {
        // Each move is three characters, e.g. "64R": row 6, column 4, one cell right, so dr 0 and
        // dc 1. Rows and columns are single digits. A double space gives an empty move, and charAt
        // then throws.
        for (String move : moves.trim().split(" ")) {
            char direction = move.charAt(2);
            move(move.charAt(0) - '0', move.charAt(1) - '0',
                    direction == 'D' ? 1 : direction == 'U' ? -1 : 0,
                    direction == 'R' ? 1 : direction == 'L' ? -1 : 0);
        }
    }

    /** Opens level 1 from the main menu through Play and the level select. */
    Host atLevelOne() {
        atMenu();
        // (400, 200) is Play on the menu; (120, 96) is level 1 on the level select.
        tap(400, 200);
        tap(120, 96);
        return this;
    }

    /** Lays out the board's lowest rows, top to bottom, as a level does. */
    static void board(String... rows) {
        Level_Matrix.lay(GamePlay.Game_Array, rows);
    }

    /** The game's sound pool, to ask which sounds have played. */
    static ShadowSoundPool sounds() throws ReflectiveOperationException {
        // The pool is a private static of SoundManager, so it is read by reflection; initSounds
        // must have run, or there is no pool to shadow.
        Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(null));
    }

    void stop() {
        canvas.surfaceDestroyed(canvas.getHolder());
        controller.pause().stop().destroy();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        settle();
    }

    void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_UP, x2, y2);
        settle();
    }

    /** Drags the block in cell (row, col) of the board one cell in direction dr, dc. */
    void move(int row, int col, int dr, int dc) {
        // Drags from the centre of the cell to the centre of its neighbour.
        drag(cellX(col), cellY(row), cellX(col + dc), cellY(row + dr));
    }

    static float cellX(int col) {
        // Cell centre, e.g. column 2 with BW 80 gives 200.
        return (col + 0.5f) * GamePlay.BW;
    }

    static float cellY(int row) {
        // The board starts 10% down the screen: with height 480 and BH 60, row 0 is at 48 + 30 =
        // 78.
        return GameCanvas.height * 0.1f + (row + 0.5f) * GamePlay.BH;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        canvas.dispatchTouchEvent(event);
        // Recycled after dispatch, so the view must not keep the event.
        event.recycle();
    }

    /** Presses a key; a showing dialog takes it, as the window in front. */
    void key(int keyCode) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, keyCode);
            if (dialog() != null) {
                dialog().dispatchKeyEvent(event);
            } else {
                activity.dispatchKeyEvent(event);
            }
        }
        settle();
    }

    static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The showing dialog's buttons that have text, in their order on screen. */
    static List<Button> buttons() {
        List<Button> buttons = new ArrayList<>();
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
                DialogInterface.BUTTON_NEGATIVE}) {
            // Only call this while a dialog shows; otherwise dialog() is null and this throws
            // NullPointerException.
            Button button = dialog().getButton(which);
            if (button != null && button.getText().length() > 0) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    /** Presses the showing dialog's button that reads text. */
    void press(String text) {
        for (Button button : buttons()) {
            // Every button with that text is clicked; if none matches, nothing is clicked and
            // nothing is reported.
            if (text.contentEquals(button.getText())) {
                button.performClick();
            }
        }
        settle();
    }

    /** Lets the draw thread finish what the last input started: slides, pops and falls. */
    void settle() {
        long quietSince = System.nanoTime();
        long end = quietSince + 60_000_000_000L;
        // Ends once 300 ms pass with no swap or shift animation running, or after 60 s at most;
        // every busy check restarts the quiet timer.
        while (System.nanoTime() < end && System.nanoTime() - quietSince < 300_000_000L) {
            idle(20);
            if (GamePlay.Spritepage || Sprite_Animation.isShift) {
                quietSince = System.nanoTime();
            }
        }
        // One last pass runs the tasks the final frame posted, such as banner changes.
        idle(0);
    }

    /** Waits up to ms for the condition, running the main thread's tasks meanwhile. */
    boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.nanoTime() + ms * 1_000_000;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            idle(20);
        }
        // Returns whether the condition finally holds, so callers can assert on a timeout.
        return condition.getAsBoolean();
    }

    private static void idle(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set; the looper is still idled.
            Thread.currentThread().interrupt();
        }
        // Robolectric runs main-thread tasks only when the test idles the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
