/*
 * Shows the lose screen and handles taps on its two buttons, using the same screen fractions as
 * the win screen. The left button goes back to the main menu, and the right one reloads the level
 * just played through GamePlay.Level_Chooser; neither changes MainActivity.currentLevel. Both
 * clear Level_fail and reset GamePlay's slide and swap flags and its position counters.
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

public class Level_Fail 
{

	Paint paint;
	float posx;
	float posy;
	String you,lose;
public	Level_Fail()
	{
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(GameCanvas.width * 0.05f);
		paint.setTypeface(GameCanvas.type1);
		paint.setAntiAlias(true);
	}
	public void draw(Canvas canvas)
	{

		Draw_Block(canvas,0,0,GameCanvas.width,GameCanvas.height,GameCanvas.youlose,paint);
		// The strings are fetched on each draw, after the background is drawn, so the text lands
		// on top of it.
		you=GameCanvas.newcontext.getString(R.string.you);
		lose=GameCanvas.newcontext.getString(R.string.lose);
		canvas.drawText(you,GameCanvas.width*0.520f - paint.measureText(you)/2f,GameCanvas.height*0.220f,paint );
		canvas.drawText(lose,GameCanvas.width*0.520f - paint.measureText(lose)/2f,GameCanvas.height*0.320f,paint );

	}
	
public void Draw_Block(Canvas cnvs, float cx, float cy, float cx1, float cy1, Bitmap img, Paint p) 
{

	Rect Src = new Rect(0, 0, img.getWidth(), img.getHeight());
	RectF Dst = new RectF(cx, cy, cx1, cy1);
	cnvs.drawBitmap(img, Src, Dst, p);

}
	public void onTouchEvent(MotionEvent event) {
		posx=event.getX();
		posy=event.getY();
		if (posx>=GameCanvas.width*0.347f && posx<=GameCanvas.width*0.449f
				&& posy>=GameCanvas.height*0.286f && posy<=GameCanvas.height*0.426f)
		{
			SoundManager.playSound(2, 1.0f);
			GamePlay.move=0;
			GameCanvas.Level_fail=false;
			GameCanvas.Gameplay=false;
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
				&& posy>=GameCanvas.height*0.286f && posy<=GameCanvas.height*0.426f)
		{
			// Unlike the win screen, this branch has no level limit and also clears onemove,
			// twomove and threemove, so the replay starts with those flags off.
			SoundManager.playSound(2, 1.0f);
			GamePlay.movement=true;
			GamePlay.selected=true;
			GamePlay.Spritepage=false;
			GamePlay.move=0;
			GamePlay.onemove=false;
			GamePlay.twomove=false;
			GamePlay.threemove=false;
			GameCanvas.Level_fail=false;
			// Level_Chooser is called with the current level rather than level + 1, so the same
			// level restarts.
			GamePlay.Level_Chooser(GamePlay.level);
	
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
			// Gameplay is switched on only after the level has been rebuilt and every flag reset.
			GameCanvas.Gameplay=true;
		}
	}

}
