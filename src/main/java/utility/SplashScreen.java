package utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import ci.blockpop.GameCanvas;
import ci.blockpop.R;

/**
 * Draws the splash image over the whole screen; once it has shown for SHOW_MILLIS it hands over to
 * the main menu.
 */
public class SplashScreen {
    static final long SHOW_MILLIS = 2000;
    private final Bitmap splash;
    private long shownAt = 0;

    public SplashScreen(Context context, int width, int height) {
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.splash);
        splash = Bitmap.createScaledBitmap(image, width, height, true);
    }

    public void SplashCanvas(Canvas canvas, int width, int height) {
        // The timer starts on the first frame drawn, not when the bitmap is decoded; 0 means not
        // yet shown.
        if (shownAt == 0) {
            shownAt = System.currentTimeMillis();
        }
        canvas.drawBitmap(splash, 0, 0, null);
        // The flags change after this frame is drawn, so the last splash frame still shows in
        // full.
        if (System.currentTimeMillis() - shownAt >= SHOW_MILLIS) {
            GameCanvas.Splash_Screen = false;
            GameCanvas.Main_menu = true;
        }
    }
}
