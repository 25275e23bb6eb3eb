/*
 * Draws the block grid held in GamePlay.Game_Array and, on levels 1 and 3, a moving hand image.
 * Each nonzero cell value from 1 to 5 selects one of GameCanvas.block's five images, and one
 * 17-frame strip slice is scaled into the cell. A shared framecount and a 150 ms timer
 * (currenttime, temptime) decide when the source slice src is recomputed. The static sprite flag
 * links one draw call to the next. Sizes come from GameCanvas statics, so GameCanvas must have
 * loaded its bitmaps and screen size before this object is built.
 */
package ci.blockpop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Block_Sprite{

    Bitmap currentblock;
    String color1;
    float imgheight,imgwidth, width,height;
    Rect src;
    Paint paint;
    /**
     * Set true at the end of every draw and cleared when the timer gate next opens, so framecount
     * rises by at most one per draw call.
     */
    public static boolean sprite = false;
    /**
     * Timer start in milliseconds; 0 opens the gate in draw at once.
     */
    long currenttime;
    int framecount;
    int flag = 0, flag1 = 0;
    float radius;
    Sprite_Animation spriteAnimation;
    /**
     * 0 means the timer must be restarted after the next cell is drawn; 1 means it is running.
     */
    long temptime = 0;
    /**
     * Starting hand positions, read from GameCanvas's screen size when this object is created.
     */
    float gap = 0.6f *  GameCanvas.width;
    float gap1 = 0.9f * GameCanvas.height ;
    public Block_Sprite(int width, int height) {

        this.height = height;
        this.width = width;
        imgheight = GameCanvas.block[0].getHeight();
        // The strip holds 17 equal frames side by side, e.g. a 1700 px strip gives 100 px frames;
        // block[0]'s size is used for all five colours.
        imgwidth = GameCanvas.block[0].getWidth()/17f;
        paint = new Paint();
    }

    public void draw(Canvas canvas) {

        // Ten columns across the full width and eight row heights, e.g. 1080x1920 gives 108x240 px
        // cells.
        float blockwidth = (width) / 10;//block width
        float blockheight = (height) / 8;//block height
        //block color selection sequence

        int f,g,s,n;

        // Starting frame offsets for cell values 2 to 5; they are reset on every call, so the
        // colours animate out of step with value 1.
        f = 3;
        g = 5;
        s = 4;
        n = 1;

        for(int i = 0; i< GamePlay.rows; i++){
            for(int j = 0; j< GamePlay.col; j++){
                if(GamePlay.Game_Array[i][j] != 0){
                    // src is recomputed only while this gate is open; otherwise the cell is drawn
                    // with the src left from earlier.
                    if (System.currentTimeMillis() >= currenttime+150||currenttime==0 ) {

                        if (GamePlay.Game_Array[i][j] == 1){
                            //sprite
                            src = new Rect((int)(framecount * imgwidth), 0,(int) ((framecount*imgwidth) + imgwidth), (int)imgheight);
                        }
                        if (GamePlay.Game_Array[i][j] == 2){
                            //sprite
                            f=f+framecount;
                            // Past 16 the index drops to 0 rather than wrapping by 17, e.g.
                            // framecount 15 gives f = 18, which becomes 0.
                            if(f>16)
                                f=0;
                            src = new Rect((int)((f) * imgwidth), 0,(int) ((f*imgwidth) + imgwidth), (int)imgheight);
                        }
                        if (GamePlay.Game_Array[i][j] == 3){
                            //sprite
                            g=g+framecount;
                            if(g>16)
                                g=0;
                            src = new Rect((int)((g) * imgwidth), 0,(int) ((g*imgwidth) + imgwidth), (int)imgheight);

                        }
                        if (GamePlay.Game_Array[i][j] == 4){
                            //sprite
                            s=s+framecount;
                            if(s>16)
                                s=0;
                            src = new Rect((int)((s) * imgwidth), 0,(int) ((s*imgwidth) + imgwidth), (int)imgheight);
                        }
                        if (GamePlay.Game_Array[i][j] == 5){
                            //sprite
                            n=n+framecount;
                            if(n>16)
                                n=0;
                            src = new Rect((int)((n) * imgwidth), 0,(int) ((n*imgwidth) + imgwidth), (int)imgheight);

                        }
                        // The first gated cell after a finished draw advances the frame and zeroes
                        // the timer, and the step below restarts it.
                        if (sprite == true){
                            framecount++;
                            sprite=false;
                            temptime=0;
                            currenttime=0;

                        }



                    }
                    // Cell rectangle, with the grid starting 10% of the height from the top.
                    RectF dst = new RectF(j * blockwidth,
                            0.1f * height+(i*blockheight),
                            (j*blockwidth) + blockwidth,
                            0.1f * height+(i*blockheight)+blockheight);


                    // A value outside 1 to 5 leaves currentblock as the image used for the
                    // previous cell.
                    if(GamePlay.Game_Array[i][j] == 1){
                        currentblock = GameCanvas.block[0];
                    }


                    else if(GamePlay.Game_Array[i][j] == 2){
                        currentblock = GameCanvas.block[1];
                    }

                    else if(GamePlay.Game_Array[i][j] == 3){
                        currentblock = GameCanvas.block[2];
                    }

                    else if(GamePlay.Game_Array[i][j] == 4){
                        currentblock = GameCanvas.block[3];
                    }

                    else if(GamePlay.Game_Array[i][j] == 5){
                        currentblock = GameCanvas.block[4];
                    }

                    canvas.drawBitmap(currentblock, src, dst, null);

                    // Restarts the timer from this cell, so the gate stays shut for the following
                    // 150 ms.
                    if(temptime==0)
                    {
                        currenttime = System.currentTimeMillis();
                        temptime=1;
                    }

                }
            }
        }

        sprite=true;

        // At 17 framecount wraps to 0, so cell value 1 reads only frames 0 to 16 of the strip.
        if(framecount>16) {
            framecount=0;
            currenttime=0;
        }

        // The level 1 hand moves left 0.2 px per frame to half the width, then right 0.55 px per
        // frame until it passes 0.6 of the width, at a fixed 90% height.
        if(GamePlay.level==1) {
            if (flag == 0) {
                gap = gap - 0.2f;
                if (gap <= width * 0.5f)
                    flag = 1;
            }
            if (flag == 1) {
                gap = gap + 0.55f;
                if (gap > width * 0.6f)
                    flag = 0;
            }
            Draw_Block(canvas, gap, height*0.9f, gap + GameCanvas.hand.getWidth(), 0.9f*height + GameCanvas.hand.getHeight(), GameCanvas.hand, paint);
        }
        // The level 3 hand moves up 0.15 px per frame to 80% of the height, then down 0.25 px per
        // frame until it passes 90%, at a fixed x of 40% of the width.
        if(GamePlay.level==3) {

            if (flag1 == 0) {
                gap1 = gap1 - 0.15f;
                if (gap1 <= height * 0.8f)
                    flag1 = 1;
            }

            if (flag1 == 1) {
                gap1 = gap1 + 0.25f;

                    if (gap1 > height * 0.9f)
                        flag1 = 0;

            }

            Draw_Block(canvas, width*0.4f, gap1, width*0.4f + GameCanvas.hand.getWidth(), gap1 + GameCanvas.hand.getHeight(), GameCanvas.hand, paint);
        }
    }

    /**
     * Scales the whole bitmap into the rectangle from (x1,y1) to (x2,y2), drawn with this object's
     * paint field.
     */
    public void Draw_Block(Canvas canvas,float x1,float y1,float x2,float y2,Bitmap bitmap,Paint p){
        Rect Src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // draw target block from (x1,y1) to (x2,y2)
        RectF Dst = new RectF(x1, y1, x2, y2);
        // draw Bitmap
        canvas.drawBitmap(bitmap, Src, Dst, paint);

    }
}
