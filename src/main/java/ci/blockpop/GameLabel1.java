/*
 * Draws a level-select grid and turns taps into level starts or page changes. Each page shows 20
 * cells in five rows of four, numbered from page*20+1. A tap goes to level_check first, which
 * rebuilds the same cell rectangles. On a hit on an unlocked cell it sets GamePlay state, calls
 * GamePlay.Level_Chooser with that level number and switches GameCanvas to gameplay. The tap is
 * then tested against the back and next arrows, which step page through 0 to 3 with wraparound.
 */
package ci.blockpop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * Level select: four pages of 5x4 cells, where page is the one shown (0..3) and label the highest
 * level unlocked.
 */
public class GameLabel1 {
    /**
     * Position of the most recent touch-down.
     */
    float posx1, posy1;
    int page = 0;
    /**
     * Static scratch counters, reset at the start of draw and level_check.
     */
    static int counter, counter1;
    static int label = 1;
    int levelStart = 1, height, width, imageHeight, imageWidth;
    Paint paint1;
    boolean lock = true;


    public GameLabel1(int width, int height, int imageWidth, int imageHeight) {
        // Raises MainLevel to at least currentLevel before the first draw.
        if (MainActivity.MainLevel < MainActivity.currentLevel) {
            MainActivity.MainLevel = MainActivity.currentLevel;
        }

        this.width = width;
        this.height = height;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        paint1 = new Paint();
        // Integer division, e.g. 1080 px wide gives 43 px text.
        paint1.setTextSize(width / 25);
        paint1.setTypeface(GameCanvas.type1);
        paint1.setColor(Color.WHITE);


    }

    public void draw(Canvas canvas) {
        int count = 1;
        // The first cell's top-left corner is at 10% of the width and 15% of the height.
        int x1 = (int) (width * 0.1);
        int y1 = (int) (height * 0.15);
        // draw background
        canvas.drawBitmap(GameCanvas.Bg1, 0, 0, null);

        counter = page * 20;

        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 4; j++) {

                canvas.drawBitmap(GameCanvas.label, x1, y1, null);

                // label is static and is raised to MainLevel only when currentLevel is above it;
                // it is never lowered here.
                if (MainActivity.currentLevel > label) {
                    label = MainActivity.MainLevel;
                }
                // counter rises only on unlocked cells, so numbers show for levels up to label.
                // Cells past 60 show locked, which covers page 4 entirely.
                if(counter <  label && counter < 60) {
                    // The number is centred across the cell with its baseline lheight/1.5 below
                    // the top, e.g. 128 px for a 192 px cell.
                    canvas.drawText(
                            ""
                                    + (page * 20 + count),
                            ((x1 + x1 + GameCanvas.lwidth) / 2 - paint1.measureText(""
                                    + (page * 20 + count)) / 2), (float)(y1 + (GameCanvas.lheight/1.5)), paint1);
                    counter++;
                }else{
                    canvas.drawBitmap(GameCanvas.Label_Lock, x1, y1, null);
                }
                count++;
                // x step is lwidth plus 10% of the width, e.g. columns at 0.1, 0.325, 0.55 and
                // 0.775 of the width for a 12.5% cell.
                x1=(int) (x1+GameCanvas.lwidth+(width * 0.1));
            }
            // Rows begin at 0.15, 0.3, 0.45, 0.6 and 0.75 of the height; the last ends at 0.85,
            // above the arrows at 0.9.
            y1=(int) (y1+GameCanvas.lheight+(height * 0.05));
            x1 = (int) (width * 0.1);
        }

        if (page == 0) {
            canvas.drawText("  1/4  ", width * 0.4f, height * 0.95f, paint1);
        }
        if (page == 1) {
            canvas.drawText("  2/4  ", width * 0.4f, height * 0.95f, paint1);
        }
        if (page == 2) {
            canvas.drawText("  3/4  ", width * 0.4f, height * 0.95f, paint1);
        }
        if (page == 3) {
            // Translucent white overlay over the grid; the alpha is set after the colour so it
            // holds for this rectangle.
            paint1.setColor(Color.WHITE);
            paint1.setAlpha(150);
            canvas.drawRect(width * 0.09f, height * 0.12f,
                    width * 0.91f, height * 0.88f, paint1);
            paint1.setColor(Color.rgb(0, 0, 255));
            paint1.setTextSize(width / 10);
            // save and restore keep the 45-degree turn to this one text.
            canvas.save();
            canvas.rotate(-45, width / 2, height / 2);
            canvas.drawText("Coming  Soon", (float)(width * 0.5) - paint1.measureText("Coming  Soon") / 2, (float)(height * 0.5), paint1);
            canvas.restore();
            // Sets the size back to width/25 and the colour to opaque white, so the next frame's
            // numbers draw as before.
            paint1.setTextSize(width / 25);
            paint1.setColor(Color.WHITE);
            canvas.drawText("  4/4  ", width * 0.4f, height * 0.95f, paint1);

        }
        // These positions match the hit boxes in onTouchEvent.
        canvas.drawBitmap(GameCanvas.back, width * 0.05f, height * 0.9f, null);
        canvas.drawBitmap(GameCanvas.next, width * 0.85f, height * 0.9f, null);

    }

    public void level_check(float posx, float posy) {

        float startx =  (float)(width * 0.1);
        float starty = (float)( height * 0.15);
        float dx=(float)(height * 0.05);
        float endx = startx+GameCanvas.lwidth;
        float endy = starty+GameCanvas.lheight;

        // Rises on each missed cell, so on a hit it equals the cell's level, e.g. page 1, row 1,
        // column 2 is cell index 6, giving level 27.
        counter1 = page * 20 + 1;

        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 4; j++) {

                // Cell bounds must match the draw loop: the x step is startx plus lwidth, the y
                // step dx plus lheight. A hit opens only a level of label or lower, and none
                // past 60.
                if (posx >= startx + startx * j+GameCanvas.lwidth*j && posx <= endx+ startx * j+GameCanvas.lwidth*j && posy >= starty + dx*i+GameCanvas.lheight*i && posy <= endy+ dx*i+GameCanvas.lheight*i
                        && counter1 <= label && counter1 < 61) {

                    // GamePlay state is set and the level-select flag cleared before Level_Chooser
                    // runs; Gameplay is set after it.
                    GamePlay.move = 0;
                    GamePlay.movement = true;
                    GamePlay.selected = true;
                    GamePlay.Spritepage = false;
                    GameCanvas.Gamelabel1 = false;
                    GamePlay.Level_Chooser(counter1);
                    GameCanvas.Gameplay= true;

                } else {
                    counter1++;

                }
            }

        }
    }

    public void onTouchEvent(MotionEvent event) {

        // getAction also carries pointer index bits, so only a first-finger touch-down matches
        // ACTION_DOWN.
        int action = event.getAction();

        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                posx1 = event.getX();
                posy1 = event.getY();

                // Runs before the arrow tests; the cell area ends at 85% of the height, so one tap
                // cannot hit both a cell and an arrow.
                level_check(posx1, posy1);

                if (posx1 >= width * 0.05f && posx1 <= width * 0.15f
                        && posy1 >= height * 0.9f && posy1 <= height * 0.98f) {

                    // Back from page 0 wraps to page 3; next from page 3 wraps to 0.
                    if (page > 0)
                        page--;
                    else
                        page = 3;

                } else if (posx1 >= width * 0.85f && posx1 <= width * 0.95f
                        && posy1 >= height * 0.9f && posy1 <= height * 0.98f) {

                    if (page < 3)
                        page++;
                    else
                        page = 0;
                }

                break;


            }

        }
    }
}
