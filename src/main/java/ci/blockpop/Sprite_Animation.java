/*
 * Plays a 17-frame pop animation over board cells marked with negative codes in a shared 7 by 10
 * grid, then decides whether the level was won or lost. Each call to draw moves the frame about
 * every 30 ms and draws each marked cell from the sheet its code selects. After the last frame,
 * draw resets its timing state and calls spriteClear. spriteClear zeroes the marked cells and,
 * when isBlockEmpty finds the board grid all zero, compares the move count with the par for the
 * level range and sets the screen flags for the complete or fail screen.
 */
package ci.blockpop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import utility.SoundManager;

public class Sprite_Animation {

    /**
     * Set true at the end of every draw; the next timed step uses it up to advance one frame, so
     * framecount grows by at most one per draw call.
     */
    public static boolean sprite = false;
    /**
     * Index of the frame within the sheet; frames 0 to 16 are shown, and reaching 17 ends the
     * animation.
     */
    int framecount = 0;

    // declarations for the spritesheet
    float height, width;
    // the dimensions of sprite
    float imgheight;
    float imgwidth;
    String color1;
    /**
     * Time the current frame started; 0 means no frame is timed yet, which lets the next marked
     * cell pick a source rectangle at once.
     */
    long currenttime;
    /**
     * 0 until the first cell of a new frame is drawn, then 1, so currenttime is stamped once per
     * frame rather than once per cell.
     */
    long temptime = 0;

    // declaration for Rect class for the animation
    Rect src;
    // the sprite sheet currently being drawn
    Bitmap currentsprite;
    // whether the pop sound should be played on the next draw
    boolean sound = true;
    /**
     * Shared animation grid: a cell holds -1 to -5 while its pop plays, the value choosing one of
     * the five sheets in GameCanvas.blocksprite, and 0 means nothing to animate. It is static, so
     * every instance and each constructor's reset act on the same array.
     */
    static int temparray[][] = new int[7][10];

    // constructor for the class
    public Sprite_Animation(float sW, float sH) {
        height = sH;
        width = sW;
        imgheight = GameCanvas.blocksprite[0].getHeight();
        // The sheet holds 17 frames side by side, so a 1700 px wide sheet gives 100 px frames.
        imgwidth = GameCanvas.blocksprite[0].getWidth() / 17;
        // initializing the array with zeros
        for (int r = 0; r < GamePlay.rows; r++) {
            // The bounds come from GamePlay, so rows must not exceed 7 and col must not exceed 10
            // for this array.
            for (int c = 0; c < GamePlay.col; c++) {
                temparray[r][c] = 0;
            }
        }
    }

    public void draw(Canvas canvas) {
        // The pop sound plays once per animation; sound is set back to true only after the last
        // frame has been shown.
        if (sound) {
            sound = false;
            SoundManager.playSound(1, 1);
        }
        // Ten columns fill the full width, and each row is an eighth of the height.
        float blockwidth = width / 10;
        float blockheight = height / 8f;

        for (int c = 0; c < GamePlay.col; c++) {
            for (int r = 0; r < GamePlay.rows; r++) {
                if (temparray[r][c] < 0) {
                    // A new source rectangle is picked when 30 ms have passed since the frame
                    // started or no frame is timed. Example: the first marked cell in a draw after
                    // 30 ms sets src to frame k, advances framecount to k+1 and clears
                    // currenttime; once that cell is drawn, currenttime is stamped anew, so later
                    // cells in the same call fail this test and reuse the frame k rectangle.
                    if ((System.currentTimeMillis() >= currenttime + 30)
                            || currenttime == 0) {
                        src = new Rect((int) (framecount * imgwidth), 0,
                                (int) (framecount * imgwidth + imgwidth),
                                (int) imgheight);
                        if (sprite == true) {
                            framecount++;
                            sprite = false;
                            temptime = 0;
                            currenttime = 0;
                        }
                    }

                    // Column c and row r are scaled by the cell size and shifted down by 10% of
                    // the height; with height 800, row 0 spans y 80 to 180.
                    RectF dst = new RectF(c * blockwidth, (height * 0.1f + r
                            * blockheight), blockwidth + (c * blockwidth),
                            height * 0.1f + blockheight + (r * blockheight));

                    // The code selects the sheet and clears the matching GamePlay block flag;
                    // currentsprite keeps its last value from one cell to the next.
                    if (temparray[r][c] == -1) {
                        currentsprite = GameCanvas.blocksprite[0];
                        GamePlay.firstblock = false;
                    }
                    if (temparray[r][c] == -2) {
                        currentsprite = GameCanvas.blocksprite[1];
                        GamePlay.secondblock = false;
                    }
                    if (temparray[r][c] == -3) {
                        currentsprite = GameCanvas.blocksprite[2];
                        GamePlay.thirdblock = false;
                    }
                    if (temparray[r][c] == -4) {
                        currentsprite = GameCanvas.blocksprite[3];
                        GamePlay.fourthblock = false;
                    }
                    if (temparray[r][c] == -5) {
                        currentsprite = GameCanvas.blocksprite[4];
                        GamePlay.fifthblock = false;
                    }

                    // src stays the rectangle from the latest timed step, so between steps every
                    // marked cell repeats the same frame.
                    canvas.drawBitmap(currentsprite, src, dst, null);

                    if (temptime == 0) {
                        currenttime = System.currentTimeMillis();
                        temptime = 1;
                    }
                }
            }
        }

        // Arms the next frame advance; with the 30 ms check this gives about one frame per 30 ms.
        sprite = true;
        // After frame 16 has been drawn framecount becomes 17. Resetting the counter, timer and
        // sound readies the next animation, and Spritepage is cleared before spriteClear because
        // spriteClear only settles the level when it is false.
        if (framecount > 16) {
            framecount = 0;
            currenttime = 0;
            GamePlay.Spritepage = false;
            sound = true;
            GamePlay.match = false;
            GamePlay.match1 = false;
            spriteClear();
            isShift = true;
        }
    }

    static boolean isShift = false;

    /**
     * Each level range has a par move count: 1 to 10 needs 1, 11 to 20 needs 2, 21 to 30 needs 3,
     * 31 to 40 needs 1, 41 to 51 needs 2, and 52 to 60 needs 3. A move count equal to par shows
     * the complete screen, one above par shows the fail screen, and one below par changes no
     * screen.
     */
    public void spriteClear() {
        // resetting the animated (negative) cells to zero
        for (int m = 0; m < GamePlay.rows; m++) {
            for (int n = 0; n < GamePlay.col; n++) {
                if (temparray[m][n] < 0) {
                    temparray[m][n] = 0;
                }
            }
        }

        if (isBlockEmpty() && !GamePlay.Spritepage) {

            if (GamePlay.level > 0 && GamePlay.level < 11 && GamePlay.move == 1) {

                GamePlay.blocksprite = false;
                GameCanvas.Gameplay = false;
                GameCanvas.Gamelabel1 = false;
                GameCanvas.Level_complete = true;
                GamePlay.move = 0;
                SoundManager.playSound(3, 1);
                // The next level is unlocked only when the player is on the highest unlocked
                // level, so replaying an earlier level leaves progress unchanged.
                if (GameLabel1.label == GamePlay.level) {
                    GameLabel1.label++;
                    MainActivity.currentLevel = GameLabel1.label;
                }
            } else if (GamePlay.level > 0 && GamePlay.level < 11 && GamePlay.move > 1) {

                GamePlay.blocksprite = false;
                GameCanvas.Gamelabel1 = false;
                GameCanvas.Gameplay = false;
                GameCanvas.Level_fail = true;
                SoundManager.playSound(4, 1);
                GamePlay.move = 0;

            } else if (GamePlay.level > 10 && GamePlay.level < 21 && GamePlay.move == 2) {
                GamePlay.blocksprite = false;
                GameCanvas.Gameplay = false;
                GameCanvas.Gamelabel1 = false;
                GameCanvas.Level_complete = true;
                SoundManager.playSound(3, 1);
                GamePlay.move = 0;
                if (GameLabel1.label == GamePlay.level) {
                    GameLabel1.label++;
                    MainActivity.currentLevel = GameLabel1.label;
                }
            } else if (GamePlay.level > 10 && GamePlay.level < 21 && GamePlay.move > 2) {

                GamePlay.blocksprite = false;
                GameCanvas.Gamelabel1 = false;
                GameCanvas.Gameplay = false;
                GameCanvas.Level_fail = true;
                SoundManager.playSound(4, 1);
                GamePlay.move = 0;

            } else if (GamePlay.level > 20 && GamePlay.level < 31 && GamePlay.move == 3) {
                GamePlay.blocksprite = false;
                GameCanvas.Gamelabel1 = false;
                GameCanvas.Gameplay = false;
                GameCanvas.Level_complete = true;
                SoundManager.playSound(3, 1);
                GamePlay.move = 0;
                if (GameLabel1.label == GamePlay.level) {
                    GameLabel1.label++;
                    MainActivity.currentLevel = GameLabel1.label;
                }
            } else if (GamePlay.level > 20 && GamePlay.level < 31 && GamePlay.move > 3) {

                GamePlay.blocksprite = false;
                GameCanvas.Gamelabel1 = false;
                GameCanvas.Gameplay = false;
                GameCanvas.Level_fail = true;
                SoundManager.playSound(4, 1);
                GamePlay.move = 0;

            } else if (GamePlay.level > 30 && GamePlay.level < 41 && GamePlay.move == 1) {

                GamePlay.blocksprite = false;
                GameCanvas.Gamelabel1 = false;
                GameCanvas.Gameplay = false;
                GameCanvas.Level_complete = true;
                SoundManager.playSound(3, 1);
                GamePlay.move = 0;
                if (GameLabel1.label == GamePlay.level) {
                    GameLabel1.label++;
                    MainActivity.currentLevel = GameLabel1.label;
                }
            } else if (GamePlay.level > 30 && GamePlay.level < 41 && GamePlay.move > 1) {

                GamePlay.blocksprite = false;
                GameCanvas.Gamelabel1 = false;
                GameCanvas.Gameplay = false;
                GameCanvas.Level_fail = true;
                SoundManager.playSound(4, 1);
                GamePlay.move = 0;

            } else if (GamePlay.level > 40 && GamePlay.level < 52 && GamePlay.move == 2) {

                GamePlay.blocksprite = false;
                GameCanvas.Gamelabel1 = false;
                GameCanvas.Gameplay = false;
                GameCanvas.Level_complete = true;
                SoundManager.playSound(3, 1);
                GamePlay.move = 0;
                if (GameLabel1.label == GamePlay.level) {
                    GameLabel1.label++;
                    MainActivity.currentLevel = GameLabel1.label;
                }
            } else if (GamePlay.level > 40 && GamePlay.level < 52 && GamePlay.move > 2) {

                GamePlay.blocksprite = false;
                GameCanvas.Gamelabel1 = false;
                GameCanvas.Gameplay = false;
                GameCanvas.Level_fail = true;
                SoundManager.playSound(4, 1);
                GamePlay.move = 0;

            } else if (GamePlay.level > 51 && GamePlay.level < 61 && GamePlay.move == 3) {

                GamePlay.blocksprite = false;
                GameCanvas.Gamelabel1 = false;
                GameCanvas.Gameplay = false;
                GameCanvas.Level_complete = true;
                SoundManager.playSound(3, 1);
                GamePlay.move = 0;
                if (GameLabel1.label == GamePlay.level) {
                    GameLabel1.label++;
                    MainActivity.currentLevel = GameLabel1.label;
                }
            } else if (GamePlay.level > 50 && GamePlay.level < 61 && GamePlay.move > 3) {

                // Level 51 with more than 3 moves is already caught by the 41 to 51 fail branch
                // above, which is tested first.
                GamePlay.blocksprite = false;
                GameCanvas.Gamelabel1 = false;
                GameCanvas.Gameplay = false;
                GameCanvas.Level_fail = true;
                SoundManager.playSound(4, 1);
                GamePlay.move = 0;
            }
            // The one, two and three move flags are reset whenever the board is empty, whichever
            // branch ran.
            GamePlay.onemove = false;
            GamePlay.twomove = false;
            GamePlay.threemove = false;
        }

    }

    /**
     * Returns true only when every cell of GamePlay.Game_Array is 0, stopping at the first
     * non-zero cell. empty is set only on reaching cell (6,9), so a grid smaller than 7 rows by 10
     * columns always yields false.
     */
    public boolean isBlockEmpty() {
        int empty = 0;
        boolean iswin = false;
        for (int r = 0; r < GamePlay.rows; r++) {
            for (int c = 0; c < GamePlay.col; c++) {
                if (GamePlay.Game_Array[r][c] == 0) {
                    if (r == 6 && c == 9) {
                        empty = 1;
                    }
                } else {
                    if (GamePlay.Game_Array[r][c] != 0) {
                        return iswin;
                    }
                }
            }
        }
        if (empty == 1) {
            iswin = true;
        }
        return iswin;
    }

    public static boolean win = false;
    public static boolean lose = false;
}
