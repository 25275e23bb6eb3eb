/*
 * Draws the help screen: a background bitmap, a yellow title centred at a quarter of the height,
 * then the help text split at newlines and centred line by line; touches are read but change no
 * state.
 */
package ci.blockpop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class Help 
{
	float w,h;
	static String infotext;
	Paint paint1,paint2,abtpaint;
	int width,height;
	
	public Help(float w,float h)
	{
		this.w=w;
		this.h=h;
		abtpaint = new Paint();
		abtpaint.setTextSize(w * 0.09f);
		abtpaint.setARGB(255, 255, 255, 0);
		abtpaint.setTypeface(GameCanvas.type);
		abtpaint.setFilterBitmap(true);
		abtpaint.setSubpixelText(true);
		abtpaint.setAntiAlias(true);
		paint1 = new Paint();
		paint2 = new Paint();
	}

	public void draw(Canvas canvas) 
	{
		infotext=GameCanvas.newcontext.getString(R.string.help_content);
		canvas.drawBitmap(GameCanvas.Abg, 0, 0,null);
		
		paint1.setUnderlineText(false);
		paint1.setTextSize(w*0.03f);
		paint1.setTypeface(Typeface.DEFAULT_BOLD);
		paint1.setColor(Color.BLUE);
		
		paint2.setTextSize(w*0.03f);
		paint2.setTypeface(Typeface.DEFAULT_BOLD);
		paint2.setColor(Color.BLUE);
		paint2.setStrokeWidth(2f);
		
		canvas.drawText(GameCanvas.newcontext.getString(R.string.help_text), w*0.5f-abtpaint.measureText(GameCanvas.newcontext.getString(R.string.help_text))/2f,h*0.25f,abtpaint);
		// Baselines start at 37% of the height and step by 5% of the width, so with w = 1000 the
		// text is 30 px and the lines fall 50 px apart.
		String[] lines=infotext.split("\n");
		for(int i=0;i<lines.length;i++)
		{
			// Each line is drawn twice at one spot, first with paint2 and then with paint1, which
			// share colour, font and size.
			canvas.drawText(lines[i], w/2f-paint1.measureText(lines[i])/2f, h*0.37f+(w*0.05f)*i, paint2);
			canvas.drawText(lines[i], w/2f-paint2.measureText(lines[i])/2f, h*0.37f+(w*0.05f)*i, paint1);
		}
	}

	public void onTouchEvent(MotionEvent event) 
	{

		switch (event.getAction())
		{
		    case MotionEvent.ACTION_DOWN:
		            float sx = event.getX();
		            float sy = event.getY();
		            
		    break;

		}
	}

}
