/*
 * Draws a static information screen: the full-screen background, a title centred a quarter of the
 * way down in the asset font, then the about string split into lines, each centred and drawn twice
 * at the same spot, first in yellow and then in blue on top. Touch input is ignored.
 * GameCanvas.newcontext and GameCanvas.type must already be set when the constructor runs, because
 * it reads both.
 */
package ci.blockpop;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class About {
    Paint abtpaint, paint1, paint2;
    float screenWidth, screenHeight,width,height;
    String infotext;
    public About(float screenWidth, float screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        // Read once here, so draw only splits this cached copy and never asks the resources again.
        infotext=GameCanvas.newcontext.getString(R.string.about_content);
        abtpaint = new Paint();

        // Title size follows screen width, e.g. a 1080 px wide screen gives 97.2 px text.
        abtpaint.setTextSize(0.09f * screenWidth);
        abtpaint.setARGB(255, 255, 255, 0);
        abtpaint.setTypeface(GameCanvas.type);
        abtpaint.setFilterBitmap(true);
        abtpaint.setSubpixelText(true);
        abtpaint.setAntiAlias(true);
        paint1 = new Paint();
        paint2 = new Paint();

    }

    public void draw(Canvas canvas) {
        // draw background
        canvas.drawBitmap(GameCanvas.Abg, 0, 0, null);

        // Both paints are set to the same values again on every draw call, so the result is the
        // same each frame.
        paint1.setTextSize(0.04f * screenWidth);
        paint1.setARGB(255, 0, 0, 255);
        paint1.setTypeface(Typeface.DEFAULT_BOLD);
        paint1.setAntiAlias(true);
        paint1.setSubpixelText(true);
        paint1.setFilterBitmap(true);

        paint2.setTextSize(0.04f * screenWidth);
        paint2.setTypeface(Typeface.DEFAULT_BOLD);
        paint2.setStrokeWidth(2);
        paint2.setARGB(255, 255, 255, 0);
        paint2.setAntiAlias(true);
        paint2.setSubpixelText(true);
        paint2.setFilterBitmap(true);

        // Centred by starting half the measured text width left of the screen middle.
        canvas.drawText(GameCanvas.newcontext.getString(R.string.about_text), (screenWidth*0.5f) - abtpaint.measureText(GameCanvas.newcontext.getString(R.string.about_text)) / 2, screenHeight*0.25f, abtpaint);

        int count;
        String[] aboutlines = infotext.split("\n");
        count = aboutlines.length;
        for(int i = 0; i < count; i++){
            // Line i sits at 0.37 of the height plus i times 5% of the width, e.g. 54 px per line
            // on a 1080 px wide screen; the second call paints over the first.
            canvas.drawText(aboutlines[i], (screenWidth/2) - (paint2.measureText(aboutlines[i])/2), (screenHeight*0.37f) + (i*0.05f*screenWidth), paint2);
            canvas.drawText(aboutlines[i], (screenWidth/2) - (paint1.measureText(aboutlines[i])/2), (screenHeight*0.37f) + (i*0.05f*screenWidth), paint1);
        }


    }
    public void onTouchEvent(MotionEvent event) {

    }

}
