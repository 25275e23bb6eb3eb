/*
 * Draws the main menu, which has a background, a centred play button and three text items on the
 * right. A tap either changes the GameCanvas screen flags or, for the last item, opens a web page.
 * onTouchEvent recomputes the play button's box from the same position and from the w by h size
 * passed to the constructor.
 */
package ci.blockpop;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;

import utility.Defaultdata;
import utility.SoundManager;

public class Main_Menu 
{
	float radius;
	Paint paint, paint1;
	int fc;
	int flag = 0;
	int width, height;
	int w, h;String help,about,more;
	int cnt;
public Main_Menu(int width,int height,int w,int h)
{
	this.width=width;
	this.height=height;
	this.w=w;
	this.h=h;
	paint=new Paint();
	paint.setTextSize(width*0.025f);
	paint.setColor(Color.BLACK);
	paint.setAntiAlias(true);
	radius=(width*0.01f);
}

public void draw(Canvas canvas)
{
	canvas.drawBitmap(GameCanvas.Bg, 0, 0,null);
	// The play button stands where onTouchEvent looks for it.
	canvas.drawBitmap(GameCanvas.play, (float) (width*0.5)-w/2, (float) (height*0.35), null);
	help=GameCanvas.newcontext.getString(R.string.help_text);
	about=GameCanvas.newcontext.getString(R.string.about_text);
	more=GameCanvas.newcontext.getString(R.string.more_text);
	// The labels are centred on 90% of the width at 40%, 52% and 64% of the height; the tap bands
	// below run from 80% to 98% of the width around each baseline.
	canvas.drawText(help,width*0.9f-paint.measureText(help)/2f,height*0.400f,paint);
	canvas.drawText(about,width*0.9f-paint.measureText(about)/2f,height*0.520f,paint);
	canvas.drawText(more,width*0.9f-paint.measureText(more)/2f,height*0.640f,paint);
	
	
}

public synchronized boolean onTouchEvent(MotionEvent event) 
{
	switch (event.getAction())
	{
	   case MotionEvent.ACTION_DOWN:
		   
	           float posx = event.getX();
	           float posy=event.getY();
	           // w/2 is integer division, so with width 800 and w 101 the box spans x 350 to 451;
	           // it starts at 35% of the height and is h tall.
	           float outx=(float) (width*0.5)-w/2;
	           float outx1=outx+w;
	           float outy =(float) (height*0.35);
	           float outy1=outy+h;
	          if ((posx>=outx && posx<=outx1) && (posy>=outy && posy<=outy1))
	              {
	        	   SoundManager.playSound(2, 1.0f);
	                       GameCanvas.Main_menu=false;
	                       GameCanvas.Gamelabel1=true;
	              }
	          else if((posx>=width*0.8f && posx<=width*0.98f) && (posy>=height*0.36f && posy<=height*0.44))
	              {
	        	  SoundManager.playSound(2, 1.0f);
	        	  GameCanvas.Main_menu=false;
	        	GameCanvas.Help=true;		
	              }
	          
             else if((posx>=width*0.8f && posx<=width*0.98f) && (posy>=height*0.48f && posy<=height*0.550f))
              {
            	 SoundManager.playSound(2, 1.0f);  
            	 GameCanvas.Main_menu=false;
            	 GameCanvas.About=true;
              }
          else if((posx>=width*0.8f && posx<=width*0.98f) && (posy>=height*0.58f && posy<=height*0.650f))
          {
        	  SoundManager.playSound(2, 1.0f);
				// Opens the address in Defaultdata.defaultUrl through the GameCanvas context and
				// leaves the screen flags unchanged.
				Intent viewIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Defaultdata.defaultUrl));
				GameCanvas.newcontext.startActivity(viewIntent);
	          }
	    break;
	}
	return true;
}
}
