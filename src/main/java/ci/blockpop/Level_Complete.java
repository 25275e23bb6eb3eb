/*
 * Shows the win screen, a full-screen bitmap with two centred words, and maps taps on its two
 * buttons to game state held in static fields of GameCanvas, GamePlay and MainActivity. The left
 * button returns to the main menu and the right one loads the next level. Both clear GamePlay's
 * slide and swap flags and zero its position and counter fields, so nothing from the finished
 * level carries over.
 */
package ci.blockpop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import utility.SoundManager;

public class Level_Complete 
{

	Paint paint;
	float posx;
	float posy;
	String you,win;
public	Level_Complete()
	{
		paint=new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(GameCanvas.width * 0.05f);
		paint.setTypeface(GameCanvas.type1);
		paint.setAntiAlias(true);
	}
	public void draw(Canvas canvas)
	{
		you=GameCanvas.newcontext.getString(R.string.you);
		win=GameCanvas.newcontext.getString(R.string.win);
		
		Draw_Block(canvas,0,0,GameCanvas.width,GameCanvas.height,GameCanvas.youwin,paint);
		
		canvas.drawText(you, GameCanvas.width*0.520f - paint.measureText(you)/2f, GameCanvas.height*0.220f,paint );
		canvas.drawText(win, GameCanvas.width*0.520f- paint.measureText(win)/2f, GameCanvas.height*0.320f,paint );
	}
	
	/**
	 * Stretches the whole bitmap into the rectangle from (cx, cy) to (cx1, cy1); draw passes the
	 * full screen.
	 */
	public void Draw_Block(Canvas cnvs, float cx, float cy, float cx1, float cy1, Bitmap img, Paint p) 
	{
		Rect Src = new Rect(0, 0, img.getWidth(), img.getHeight());
		RectF Dst = new RectF(cx, cy, cx1, cy1);
		cnvs.drawBitmap(img, Src, Dst, p);
	}
	public void onTouchEvent(MotionEvent event) 
	{
		posx=event.getX();
		posy=event.getY();
		// Hit boxes are fractions of the screen: on a 1000 by 600 screen the left button spans x
		// 347 to 449 and y about 172 to 256, and the right one spans x 645 to 757 over the same
		// rows.
		if (posx>=GameCanvas.width*0.347f && posx<=GameCanvas.width*0.449f
				&& posy>=GameCanvas.height*0.286f && posy<=GameCanvas.height*0.426f)
		{
			SoundManager.playSound(2, 1.0f);
			GamePlay.move=0;
			// The level moves on only while Level_complete is still set, and it is cleared two
			// lines below; a replay of an earlier level does not lower it.
			if(GameCanvas.Level_complete)
			MainActivity.currentLevel=Math.max(MainActivity.currentLevel, GamePlay.level+1);
			GameCanvas.Gameplay=false;
			GameCanvas.Level_complete=false;
			GamePlay.isslideright=false;
			GamePlay.isslideleft=false;
			GamePlay.isslideup=false;
			GamePlay.isslidedown4left=false;
			GamePlay.isslidedown4right=false;
			GamePlay.isslidedown4up=false;
			GamePlay.isswapright=false;
			GamePlay.isswapleft=false;
			GamePlay.isswapup=false;
			GamePlay.isswapdown=false;
			GamePlay.inx=0;
			GamePlay.iny=0;
			GamePlay.fix=0;
			GamePlay.fiy=0;
			GamePlay.inc=0;
			GamePlay.inc1=0;
			GamePlay.tr=0;
			GameCanvas.Main_menu=true;
		}
		
		else if (posx>=GameCanvas.width*0.645f && posx<=GameCanvas.width*0.757f
				&& posy>=GameCanvas.height*0.286f && posy<=GameCanvas.height*0.426f && GamePlay.level<60)
		{
			// This branch is taken only below level 60, so on that level the right button does
			// nothing.
			SoundManager.playSound(2, 1.0f);
			GamePlay.movement=true;
			GamePlay.selected=true;
			GamePlay.Spritepage=false;
			GamePlay.move=0;
			GameCanvas.Level_complete=false;
			// currentLevel is raised before Level_Chooser moves GamePlay.level on, so both take
			// the next level; a replay of an earlier level does not lower it.
			MainActivity.currentLevel=Math.max(MainActivity.currentLevel, GamePlay.level+1);
			GamePlay.Level_Chooser(GamePlay.level+1);
			GamePlay.isslideright=false;
			GamePlay.isslideleft=false;
			GamePlay.isslideup=false;
			GamePlay.isslidedown4left=false;
			GamePlay.isslidedown4right=false;
			GamePlay.isslidedown4up=false;
			GamePlay.isswapright=false;
			GamePlay.isswapleft=false;
			GamePlay.isswapup=false;
			GamePlay.isswapdown=false;
			GamePlay.inx=0;
			GamePlay.iny=0;
			GamePlay.fix=0;
			GamePlay.fiy=0;
			GamePlay.inc=0;
			GamePlay.inc1=0;
			GamePlay.tr=0;
			// Gameplay is set last, after Level_Chooser has loaded the level and the flags are
			// cleared.
			GameCanvas.Gameplay=true;
		}
	}
	}
