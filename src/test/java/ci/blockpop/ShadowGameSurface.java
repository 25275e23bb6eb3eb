package ci.blockpop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.time.Duration;
import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The phone's surface, which Robolectric does not give: the holder hands out a Canvas on a Bitmap of
 * the screen's size, one frame each 16 ms, and the clock moves on by a frame as on a phone.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {
    static final int FRAME_MILLIS = 16;
    static final ReentrantLock frameLock = new ReentrantLock();
    static Bitmap screen;

    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        @Override
        public Canvas lockCanvas() {
            try {
                // The sleep paces frames at about 60 a second.
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                // A thread that is interrupted gets null, which GameThread skips.
                return null;
            }
            // Only the Android clock moves; SplashScreen reads System.currentTimeMillis, so the
            // splash still takes wall time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MILLIS));
            // Held until unlockCanvasAndPost, so frame() never copies a frame that is half drawn.
            frameLock.lock();
            // Made on the first lock at the display's size, then drawn over on every frame.
            if (screen == null) {
                DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
                screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(screen);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            frameLock.unlock();
        }
    };

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** A copy of the last whole frame. */
    static Bitmap frame() {
        frameLock.lock();
        try {
            // Throws NullPointerException before the first frame, while screen is still null.
            return screen.copy(Bitmap.Config.ARGB_8888, false);
        } finally {
            frameLock.unlock();
        }
    }
}
