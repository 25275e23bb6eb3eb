package utility;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import ci.blockpop.GameCanvas;

/**
 * The draw loop: while running, locks the holder's canvas, lets GameCanvas draw the current screen
 * on it and posts it.
 */
public class GameThread extends Thread {
    private final SurfaceHolder surfaceHolder;
    private final GameCanvas gameCanvas;
    private volatile boolean running = false;

    public GameThread(SurfaceHolder surfaceHolder, GameCanvas gameCanvas) {
        this.surfaceHolder = surfaceHolder;
        this.gameCanvas = gameCanvas;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            Canvas canvas = surfaceHolder.lockCanvas();
            // lockCanvas gives null when no surface is ready; the loop then tries again at once
            // without drawing.
            if (canvas == null) {
                continue;
            }
            try {
                gameCanvas.onDraw(canvas);
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
