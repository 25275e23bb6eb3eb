/*
 * Runs one board of a match-three block game: a 7 by 10 int grid, Game_Array, where 0 is empty and
 * 1 to 5 are block kinds, together with the touch handling, move animation and drawing around it.
 * A drag picks a cell in select, and its release calls set_position. That method raises an
 * animation flag, spins until swap_And_Slide on the drawing thread clears the flag, then writes
 * the moved blocks into the grid and runs the Destroy_5Rows and Destroy_5Col chains. Those chains
 * zero runs of equal blocks, mark them in Sprite_Animation.temparray and set Spritepage, which
 * locks out input and further matching. When Sprite_Animation.isShift is raised, draw calls
 * Shift_Block to drop blocks into gaps and recheck matches, and count_block then flags a level
 * failure when only one or two blocks remain.
 */
package ci.blockpop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import utility.SoundManager;

public class GamePlay {

	/**
	 * The Destroy methods set this to true once a run has been cleared. While it is true, no new
	 * run is cleared, Shift_Block and Shift_only move nothing, touches are ignored and draw shows
	 * the Sprite_Animation. This class only ever sets it to true.
	 */
	public static boolean Spritepage=false;
	/**
	 * True from a select on a non-empty board cell until the next ACTION_UP. It stops ACTION_MOVE
	 * from picking a new cell during the same drag.
	 */
	static boolean selected=false;
	/**
	 * set_position sets this true when it starts, and each successful select sets it false, so
	 * ACTION_UP runs at most one move per selection.
	 */
	public static boolean movement=false;
	/**
	 * draw sets this true as soon as any cell is non-empty, and count_block sets it false on a
	 * failed level. Both selecting and moving require it.
	 */
	public static boolean blocksprite=false;
	/**
	 * blockchoose sets the flag matching the kind of the run being cleared. The Destroy methods
	 * turn it into a marker from -1 to -5 and then clear all five flags again.
	 */
	public static boolean firstblock=false;
	public static boolean secondblock=false;
	public static boolean thirdblock=false;
	public static boolean fourthblock=false;
	public static boolean fifthblock=false;
	// set_position busy-waits on the slide and swap flags, so they are volatile for the draw thread.
	public static volatile boolean isswapright=false;
	public static volatile boolean isswapleft=false;
	public static volatile boolean isslideright=false;
	public static volatile boolean isslidedown4right=false;
	public static volatile boolean isslideleft=false;
	public static volatile boolean isslidedown4left=false;
	public static volatile boolean isswapup=false;
	public static volatile boolean isslideup=false;
	public static volatile boolean isswapdown=false;
	public static volatile boolean isslidedown4up=false;
	/**
	 * Set when the move counter reaches 1, 2 or 3. draw then replaces the matching glow indicator
	 * with a flat one, and nothing in this class clears them.
	 */
	public static boolean onemove=false;
	public static boolean twomove=false;
	public static boolean threemove=false;
	/**
	 * These rectangles are reused for every animated block in each frame. src/dst draw
	 * currentblock, and src1/dst1 draw currentblock1, the neighbour in a swap.
	 */
	RectF dst,dst1;
	Rect src,src1;
	/**
	 * set_position chooses both bitmaps as GameCanvas.block[kind-1]: currentblock for the selected
	 * block and currentblock1 for the neighbour it swaps with.
	 */
	Bitmap currentblock,currentblock1;
	/**
	 * These are read from GameCanvas.block[0] when the class is first initialised, so that bitmap
	 * must already be loaded before any static use of GamePlay. The source rectangle of each
	 * animated block covers the left width/17 slice of the bitmap at full height.
	 */
	static float imgheight=GameCanvas.block[0].getHeight();
	static float imgwidth=GameCanvas.block[0].getWidth()/17f;
	/**
	 * xpos/ypos hold the ACTION_DOWN point and posx/posy the latest ACTION_MOVE point.
	 * set_position receives the latter.
	 */
	float xpos,ypos,posx,posy;
	/**
	 * Pixel top-left of the selected cell, measured from the board's top, which lies 0.1*height
	 * below the screen top.
	 */
	float newposx,newposy;
	float x1,x2,y1,y2;
	/**
	 * Cell width and height in pixels, equal to screen width/10 and height/8. The constructor
	 * writes them, and the static layout and touch code read them.
	 */
	static float BW;
	static float BH;
	/**
	 * inc is the horizontal and inc1 the vertical offset of the running animation, and
	 * swap_And_Slide grows both. inx/iny give the start cell and fix/fiy the neighbour cell, in
	 * board pixels.
	 */
	static float inc,inc1,inx,iny,fix,fiy;
	/**
	 * Row and column of the last run found by a Destroy method. Shift_Block starts its first
	 * settling pass at row checki.
	 */
	static int checki,checkj;
	static int rows=7;
	/**
	 * Moves made this level. Each accepted move adds one, a cancelled attempt nets zero, and
	 * count_block resets the count on failure.
	 */
	static int move;
	static int matchblock=0;
	static int col=10;
	static int level;
	/**
	 * tr is the number of rows the falling animation covers. set_position counts it, and
	 * swap_And_Slide resets it to 0 when the fall ends. It must be 0 before a count starts,
	 * because the count adds to it.
	 */
	static int newi,newj,tempi,tr;
	long currenttime,temptime;
	static boolean match,match1;
	int movevalue;
	/**
	 * The cell picked by select. The Destroy, Shift and count loops declare local loop variables
	 * with the same names, which hide these fields inside those loops.
	 */
	int firstcol,firstrow;
    int counter;
	/**
	 * Board grid indexed [row][column], with row 0 at the top, so blocks fall toward row 6.
	 */
	public static int[][] Game_Array=new int[rows][col];
	Sprite_Animation sa;
	Block_Sprite bs;
	Paint paint3;
	
	/**
	 * Sets the shared cell size BW/BH from the screen size, so it must run after GameCanvas.width
	 * and height are known. Creating another GamePlay overwrites both static values for every
	 * caller.
	 */
	public GamePlay(){
		BW=GameCanvas.width/10 ;
		BH=GameCanvas.height/8;	
		paint3=new Paint();
		paint3.setAntiAlias(true);
		paint3.setFilterBitmap(true);
		sa=new Sprite_Animation(GameCanvas.width,GameCanvas.height);
		bs=new Block_Sprite(GameCanvas.width,GameCanvas.height);
		src=new Rect();
		src1=new Rect();
		dst=new RectF();
		dst1=new RectF();
	}
	
	/**
	 * Copies the level template into Game_Array one element at a time, so later moves change only
	 * Game_Array and leave Level_Matrix.Level_Array untouched. Level_Matrix.Level must fill that
	 * template first.
	 */
	public static void Level_Chooser(int levelno){
		 level=levelno;
		Level_Matrix.Level(level);
		for(int firstrow=0;firstrow<rows;firstrow++){
			for(int firstcol=0;firstcol<col;firstcol++){
				Game_Array[firstrow][firstcol]=Level_Matrix.Level_Array[firstrow][firstcol];
			}
		 }
	}
	
	/**
	 * Finds vertical runs of three equal non-empty cells, scanning bottom rows 6 down to 2 and,
	 * within each, columns left to right. Each run found is zeroed and marked, and then the method
	 * calls itself. Spritepage is only set after that call returns, so the nested call still sees
	 * it false and clears the next run. The recursion stops at the first scan that finds nothing,
	 * so while Sprite_Animation.isShift is false every column run of three is cleared before
	 * Spritepage locks further matching.
	 */
	public void Destroy_3Col(){
		int colmatch=0;
		int temp = 0;
		for(int firstrow=rows-1;firstrow>=2;firstrow--){
			for(int firstcol=0;firstcol<=col-1;firstcol++){
				if(Game_Array[firstrow][firstcol]==Game_Array[firstrow-1][firstcol]
				   &&Game_Array[firstrow][firstcol]==Game_Array[firstrow-2][firstcol]){
					// Empty cells also compare equal, so without this test a column of three gaps
					// would count as a run.
					if(Game_Array[firstrow][firstcol]!=0){
						if(!Spritepage){
							if(!Sprite_Animation.isShift){
								colmatch++;
								checki=firstrow;
								checkj=firstcol;
								// Sets the flag for this kind, and the test chain below turns it
								// into temp. For example, kind 3 sets thirdblock and temp becomes
								// -3.
								blockchoose(Game_Array[firstrow][firstcol]);
								
								if(Game_Array[firstrow-2][firstcol]!=0)
									Game_Array[firstrow-2][firstcol]=0;
								if(Game_Array[firstrow-1][firstcol]!=0)
									Game_Array[firstrow-1][firstcol]=0;
								Game_Array[firstrow][firstcol]=0;
								if(firstblock)
									temp = -1;
								if(secondblock)
									temp = -2;
								if(thirdblock)
									temp = -3;
								if(fourthblock)
									temp = -4;
								if(fifthblock)
									temp = -5;
								
								
								// Records the cleared kind as a negative number in each of the
								// three cells of Sprite_Animation.temparray.
								Sprite_Animation.temparray[firstrow-2][firstcol]=temp;
								Sprite_Animation.temparray[firstrow-1][firstcol]=temp;
								Sprite_Animation.temparray[firstrow][firstcol]=temp;
								// The flags are cleared before the nested call so that a later run
								// of another kind gets its own marker. If they stayed set, a run
								// of kind 1 found after one of kind 3 would still get -3, because
								// the later test in the chain wins.
								if(colmatch==1){
									firstblock=false;
									secondblock=false;
									thirdblock=false;
									fourthblock=false;
									fifthblock=false;
									Destroy_3Col();
								}
							}
						}
					}
				}
				// This is set only after the nested call has returned, which is what lets that
				// call keep clearing runs.
				if(colmatch>=1)
					Spritepage=true;
			}
		}
	}
	
	/**
	 * Uses the same scheme as Destroy_3Col for runs of four, but scans each column from the bottom
	 * up before moving to the next. Runs of four are taken first so a four is not split into a
	 * three and a stray block. For example, rows 3 to 6 seen by Destroy_3Col would lose rows 6, 5
	 * and 4 and keep row 3.
	 */
	public void Destroy_4Col(){
		int colmatch=0;
		int temp = 0;
		for(int firstcol=0;firstcol<=col-1;firstcol++){
			for(int firstrow=rows-1;firstrow>=3;firstrow--){
				if(Game_Array[firstrow][firstcol]==Game_Array[firstrow-1][firstcol]
				   &&Game_Array[firstrow][firstcol]==Game_Array[firstrow-2][firstcol]
				   &&Game_Array[firstrow][firstcol]==Game_Array[firstrow-3][firstcol]){
					if(Game_Array[firstrow][firstcol]!=0){
						 if(!Spritepage){
							if(!Sprite_Animation.isShift){
								colmatch++;
								checki=firstrow;
								checkj=firstcol;
								blockchoose(Game_Array[firstrow][firstcol]);
								if(Game_Array[firstrow-3][firstcol]!=0)
									Game_Array[firstrow-3][firstcol]=0;
								if(Game_Array[firstrow-2][firstcol]!=0)
									Game_Array[firstrow-2][firstcol]=0;
								if(Game_Array[firstrow-1][firstcol]!=0)
									Game_Array[firstrow-1][firstcol]=0;
								Game_Array[firstrow][firstcol]=0;
								if(firstblock)
									temp = -1;
								if(secondblock)
									temp = -2;
								if(thirdblock)
									temp = -3;
								if(fourthblock)
									temp = -4;
								if(fifthblock)
									temp = -5;
								
								
								Sprite_Animation.temparray[firstrow-3][firstcol]=temp;
								Sprite_Animation.temparray[firstrow-2][firstcol]=temp;
								Sprite_Animation.temparray[firstrow-1][firstcol]=temp;
								Sprite_Animation.temparray[firstrow][firstcol]=temp;
								if(colmatch==1){
									firstblock=false;
									secondblock=false;
									thirdblock=false;
									fourthblock=false;
									fifthblock=false;
									Destroy_4Col();
								}
							}
						}
					}
				}
				if(colmatch>=1)
					Spritepage=true;
			}
		}
		// The innermost call, which finds no more runs, gets here with Spritepage still false, so
		// column runs of three are cleared in the same pass. The outer frames arrive with
		// Spritepage true, and the call then changes nothing.
		Destroy_3Col();
	}
	
	/**
	 * Handles column runs of five, scanned like Destroy_3Col. The chain then continues to
	 * Destroy_4Col and Destroy_3Col, so the longest runs are removed first.
	 */
	public  void Destroy_5Col(){
		int colmatch=0;
		int temp = 0;
		for(int firstrow=rows-1;firstrow>=4;firstrow--){
			for(int firstcol=0;firstcol<=col-1;firstcol++){
				if(Game_Array[firstrow][firstcol]==Game_Array[firstrow-1][firstcol]
				   &&Game_Array[firstrow][firstcol]==Game_Array[firstrow-2][firstcol]
				   &&Game_Array[firstrow][firstcol]==Game_Array[firstrow-3][firstcol]
				   &&Game_Array[firstrow][firstcol]==Game_Array[firstrow-4][firstcol]){
					if(Game_Array[firstrow][firstcol]!=0){
						if(!Spritepage){
							if(!Sprite_Animation.isShift){
								colmatch++;
								checki=firstrow;
								checkj=firstcol;
								blockchoose(Game_Array[firstrow][firstcol]);
								if(Game_Array[firstrow-4][firstcol]!=0)
									Game_Array[firstrow-4][firstcol]=0;
								if(Game_Array[firstrow-3][firstcol]!=0)
									Game_Array[firstrow-3][firstcol]=0;
								if(Game_Array[firstrow-2][firstcol]!=0)
									Game_Array[firstrow-2][firstcol]=0;
								if(Game_Array[firstrow-1][firstcol]!=0)
									Game_Array[firstrow-1][firstcol]=0;
								Game_Array[firstrow][firstcol]=0;
								if(firstblock)
									temp = -1;
								if(secondblock)
									temp = -2;
								if(thirdblock)
									temp = -3;
								if(fourthblock)
									temp = -4;
								if(fifthblock)
									temp = -5;
								
								Sprite_Animation.temparray[firstrow-4][firstcol]=temp;
								Sprite_Animation.temparray[firstrow-3][firstcol]=temp;
								Sprite_Animation.temparray[firstrow-2][firstcol]=temp;
								Sprite_Animation.temparray[firstrow-1][firstcol]=temp;
								Sprite_Animation.temparray[firstrow][firstcol]=temp;
								if(colmatch==1){
									firstblock=false;
									secondblock=false;
									thirdblock=false;
									fourthblock=false;
									fifthblock=false;
									Destroy_5Col();
								}
							}
						}
					}
				}
				if(colmatch>=1)
					Spritepage=true;
			}
		}
		Destroy_4Col();
	}
	
	/**
	 * Finds horizontal runs of three from the top row down, left to right, using the same clear,
	 * mark and recurse scheme as Destroy_3Col. A row run of four would be found here as its first
	 * three cells, which is why Destroy_4Rows runs before this method.
	 */
	public void Destroy_3Rows(){
		int rowmatch=0;
		int temp = 0;
		for(int firstrow=0;firstrow<=rows-1;firstrow++){
			for(int firstcol=0;firstcol<=col-3;firstcol++){
				if(Game_Array[firstrow][firstcol]==Game_Array[firstrow][firstcol+1]
				   &&Game_Array[firstrow][firstcol]==Game_Array[firstrow][firstcol+2]){
					if(Game_Array[firstrow][firstcol]!=0){
						if(!Spritepage){
							if(!Sprite_Animation.isShift){
								rowmatch++;
								blockchoose(Game_Array[firstrow][firstcol]);
								checki=firstrow;
								checkj=firstcol;
								if(Game_Array[firstrow][firstcol]!=0)
									Game_Array[firstrow][firstcol]=0;
								if(Game_Array[firstrow][firstcol+1]!=0)
									Game_Array[firstrow][firstcol+1]=0;
								Game_Array[firstrow][firstcol+2]=0;
								
								if(firstblock)
									temp = -1;
								if(secondblock)
									temp = -2;
								if(thirdblock)
									temp = -3;
								if(fourthblock)
									temp = -4;
								if(fifthblock)
									temp = -5;
									
								Sprite_Animation.temparray[firstrow][firstcol+1]=temp;
								Sprite_Animation.temparray[firstrow][firstcol]=temp;
								Sprite_Animation.temparray[firstrow][firstcol+2]=temp;
								if(rowmatch==1){
									firstblock=false;
									secondblock=false;
									thirdblock=false;
									fourthblock=false;
									fifthblock=false;
									Destroy_3Rows();
								}
							}
						}
					}
				}
				if(rowmatch>=1)
					Spritepage=true;
			}
		}
	}
	/**
	 * Handles row runs of four, scanning from the bottom row up. It ends by handing over to
	 * Destroy_3Rows, which still sees Spritepage false when reached from the innermost call.
	 */
	public void Destroy_4Rows(){
		int rowmatch=0;
		int temp = 0;
		for(int firstrow=rows-1;firstrow>=0;firstrow--){
			for(int firstcol=0;firstcol<=col-4;firstcol++){
				if(Game_Array[firstrow][firstcol]==Game_Array[firstrow][firstcol+1]
				   &&Game_Array[firstrow][firstcol]==Game_Array[firstrow][firstcol+2]
				   &&Game_Array[firstrow][firstcol]==Game_Array[firstrow][firstcol+3]){
					if(Game_Array[firstrow][firstcol]!=0){
						if(!Spritepage){
							if(!Sprite_Animation.isShift){
								rowmatch++;
								match1=true;
								blockchoose(Game_Array[firstrow][firstcol]);
								checki=firstrow;
								checkj=firstcol;
								if(Game_Array[firstrow][firstcol]!=0)
									Game_Array[firstrow][firstcol]=0;
								if(Game_Array[firstrow][firstcol+1]!=0)
									Game_Array[firstrow][firstcol+1]=0;
								if(Game_Array[firstrow][firstcol+2]!=0)
									Game_Array[firstrow][firstcol+2]=0;
								Game_Array[firstrow][firstcol+3]=0;
								if(firstblock)
									temp = -1;
								if(secondblock)
									temp = -2;
								if(thirdblock)
									temp = -3;
								if(fourthblock)
									temp = -4;
								if(fifthblock)
									temp = -5;
								Sprite_Animation.temparray[firstrow][firstcol]=temp;
								Sprite_Animation.temparray[firstrow][firstcol+1]=temp;
								Sprite_Animation.temparray[firstrow][firstcol+2]=temp;
								Sprite_Animation.temparray[firstrow][firstcol+3]=temp;
								if(rowmatch==1){
									firstblock=false;
									secondblock=false;
									thirdblock=false;
									fourthblock=false;
									fifthblock=false;
									Destroy_4Rows();
								}
							}
						}
					}
				}
				if(rowmatch>=1)
					Spritepage=true;
			}
		}
		Destroy_3Rows();
	}
	
	/**
	 * Entry point of the row chain, clearing runs of five, then four, then three. set_position and
	 * Shift_Block call it before Destroy_5Col, so once any row run is cleared, Spritepage is
	 * already true and the column chain clears nothing in that call.
	 */
	public  void Destroy_5Rows(){
		int rowmatch=0;
		int temp = 0;
		for(int firstrow=rows-1;firstrow>=0;firstrow--){
			for(int firstcol=0;firstcol<=col-5;firstcol++){
				if(Game_Array[firstrow][firstcol]==Game_Array[firstrow][firstcol+1]
				   &&Game_Array[firstrow][firstcol]==Game_Array[firstrow][firstcol+2]
				   &&Game_Array[firstrow][firstcol]==Game_Array[firstrow][firstcol+3]
				   &&Game_Array[firstrow][firstcol]==Game_Array[firstrow][firstcol+4]){
					if(Game_Array[firstrow][firstcol]!=0){
						if(!Spritepage){
							if(!Sprite_Animation.isShift){
								rowmatch++;
								match=true;
								blockchoose(Game_Array[firstrow][firstcol]);
								checki=firstrow;
								checkj=firstcol;
								if(Game_Array[firstrow][firstcol]!=0)
									Game_Array[firstrow][firstcol]=0;
								if(Game_Array[firstrow][firstcol+1]!=0)
									Game_Array[firstrow][firstcol+1]=0;
								if(Game_Array[firstrow][firstcol+2]!=0)
									Game_Array[firstrow][firstcol+2]=0;
								if(Game_Array[firstrow][firstcol+3]!=0)
									Game_Array[firstrow][firstcol+3]=0;
								Game_Array[firstrow][firstcol+4]=0;
								
								if(firstblock)
									temp = -1;
								if(secondblock)
									temp = -2;
								if(thirdblock)
									temp = -3;
								if(fourthblock)
									temp = -4;
								if(fifthblock)
									temp = -5;
								Sprite_Animation.temparray[firstrow][firstcol]=temp;
								Sprite_Animation.temparray[firstrow][firstcol+1]=temp;
								Sprite_Animation.temparray[firstrow][firstcol+2]=temp;
								Sprite_Animation.temparray[firstrow][firstcol+3]=temp;
								Sprite_Animation.temparray[firstrow][firstcol+4]=temp;
								if(rowmatch==1){
									firstblock=false;
									secondblock=false;
									thirdblock=false;
									fourthblock=false;
									fifthblock=false;
									Destroy_5Rows();
								}
							}
						}
					}
				}
				if(rowmatch>=1)
					Spritepage=true;
			}
		}
		Destroy_4Rows();
	}
	/**
	 * Sets the flag for kinds 1 to 5. Any other value sets none, so the caller's temp keeps its
	 * previous value, which is 0 on the first match of a call.
	 */
	public void blockchoose(int i){
		if(i==1)
			firstblock=true;
		else if(i==2)
			secondblock=true;
		else if(i==3)
			thirdblock=true;
		else if(i==4)
			fourthblock=true;
		else if(i==5)
			fifthblock=true;
			
	}
	
	/**
	 * draw calls this once Sprite_Animation.isShift is raised. Clearing isShift lets the Destroy
	 * methods run and stops draw from calling it again. It lowers the blocks above row checki by
	 * one row and checks for new runs. If a run was cleared, it returns at once; otherwise it
	 * settles every column, checks again and lets count_block judge the board.
	 */
	public  void Shift_Block(){
		Sprite_Animation.isShift=false;
		// Rows are taken from checki upward, so a block moved into row r leaves row r-1 empty for
		// the next row to fill. A stack above a gap therefore drops one row per call: blocks in
		// rows 1 and 2 over an empty row 3 end up in rows 2 and 3.
		for(int firstrow=checki;firstrow>0;firstrow--){
			for(int firstcol=col-1;firstcol>=0;firstcol--){
				if(Game_Array[firstrow][firstcol]==0){
					if(Game_Array[firstrow-1][firstcol]!=0){
						if(!Spritepage){
							Game_Array[firstrow][firstcol]=Game_Array[firstrow-1][firstcol] ;
							Game_Array[firstrow-1][firstcol]=0 ;
						}
					}
				}
			}
		}
		
		Destroy_5Rows();
		Destroy_5Col();
		
		// Settles each column from the bottom row up. A gap with a block directly above takes that
		// block. A gap with another gap above takes the nearest block at row firstrow-2 or higher,
		// found by walking i downward so that i-2 runs from firstrow-2 to 0. For example, with
		// rows 3 and 4 empty and a block in row 2, the row 4 step moves that block straight to row
		// 4.
		if(!Spritepage){
			for(int firstrow=rows-1;firstrow>0;firstrow--){
				for(int firstcol=col-1;firstcol>=0 ;firstcol--){
					if(Game_Array[firstrow][firstcol]==0){
						if(Game_Array[firstrow-1][firstcol]==0){
							for(int i=firstrow;i>=0;i--){
								if(i>1){
									if(Game_Array[firstrow][firstcol]==0){
										if(Game_Array[i-2][firstcol]!=0){
											 Game_Array[firstrow][firstcol]=Game_Array[i-2][firstcol] ;
											 Game_Array[i-2][firstcol]=0 ;
										}	
									}	
								}
								else if(i==1){
									if(Game_Array[i][firstcol]==0){
										if(Game_Array[1][firstcol]!=0){
											 Game_Array[i][firstcol]=Game_Array[1][firstcol] ;
											 Game_Array[1][firstcol]=0 ;
										}	
									}	
								}
								else if(i==0){
									if(Game_Array[i][firstcol]==0){
										if(Game_Array[0][firstcol]!=0){
											 Game_Array[i][firstcol]=Game_Array[0][firstcol] ;
											 Game_Array[0][firstcol]=0 ;
										}	
									}	
								}
							}
						}
						else if(Game_Array[firstrow-1][firstcol]!=0){
							Game_Array[firstrow][firstcol]=Game_Array[firstrow-1][firstcol] ;
							Game_Array[firstrow-1][firstcol]=0 ;
						}
					}
				}
			}
		}
		else
			return;
		Sprite_Animation.isShift=false;
		Destroy_5Rows();
		Destroy_5Col();
		// This is reached only when the first match check after settling cleared nothing.
		count_block();
	}
	/**
	 * Counts each kind and the non-empty total. The level fails when one or two blocks remain,
	 * because every kind then has fewer than three and no run can form; totals of 0 or of 3 and
	 * more change nothing. On failure it stops the block drawing and gameplay flags, raises
	 * GameCanvas.Level_fail, plays sound 4 and resets the move count.
	 */
	public void count_block(){
		int noof1=0,noof2=0,noof3=0,noof4=0,noof5=0,noof0=0,total=0;
		for(int i=0;i<rows;i++){
			for(int j=0;j<col;j++){
				if(Game_Array[i][j]==0){
					noof0++;
				}					
				else if(Game_Array[i][j]==1){
					noof1++;
					total++;
				}
				else if(Game_Array[i][j]==2){
					noof2++;
					total++;
				}
				else if(Game_Array[i][j]==3){
					noof3++;
					total++;
				}
				else if(Game_Array[i][j]==4){
					noof4++;
					total++;
				}
				else if(Game_Array[i][j]==5){
					noof5++;
					total++;
				}
			}
		}
		
		if((noof1<3||noof2<3||noof3<3||noof4<3||noof5<3)&&(total==1||total==2)){
			blocksprite=false;
			GameCanvas.Gamelabel1=false;
			GameCanvas.Gameplay=false;
			GameCanvas.Level_fail=true;
			SoundManager.playSound(4, 1);
			move=0;
		}
	}
	
	/**
	 * Draws one frame: the background, the move indicators for the level and any animated blocks,
	 * then advances the animation and draws the board, and finally runs the clear animation and a
	 * pending Shift_Block. Because swap_And_Slide runs here, a spinning set_position only finishes
	 * while frames keep being drawn.
	 */
	public void draw(Canvas c){
		Draw_Block(c,0f , 0f , GameCanvas.width, GameCanvas.height, GameCanvas.Bg2, paint3);
		// Levels 1-10 and 31-40 show one move indicator, 11-20 and 41-51 show two, and 21-30 and
		// 52-60 show three. Each indicator sits at 0.7*width plus 0.07*width per slot. It is a
		// glow button until onemove, twomove or threemove is set, and then a flat button inset by
		// a third of the glow size.
		if(level>0&&level<11){
			if(!onemove){
				Draw_Block(c,0.7f*GameCanvas.width,0,(0.7f*GameCanvas.width)+GameCanvas.glowidth, GameCanvas.glowheight, GameCanvas.glow_button, paint3);
			}
			if(onemove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(GameCanvas.glowheight/3f),(GameCanvas.glowheight/3f),(0.7f*GameCanvas.width)+(GameCanvas.glowheight/3f)+GameCanvas.flatwidth, (GameCanvas.glowheight/3f)+GameCanvas.flatheight, GameCanvas.flat_button, paint3);
			}
		}
		if(level>10&&level<21){
			if(!onemove){
				Draw_Block(c,0.7f*GameCanvas.width,0,(0.7f*GameCanvas.width)+GameCanvas.glowidth, GameCanvas.glowheight, GameCanvas.glow_button, paint3);
			}
			if(onemove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(GameCanvas.glowheight/3f),(GameCanvas.glowheight/3f),(0.7f*GameCanvas.width)+(GameCanvas.glowheight/3f)+GameCanvas.flatwidth, (GameCanvas.glowheight/3f)+GameCanvas.flatheight, GameCanvas.flat_button, paint3);
			}
			if(!twomove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width),0,(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width)+GameCanvas.glowidth, GameCanvas.glowheight, GameCanvas.glow_button, GameCanvas.paint);
			}
			if(twomove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width)+(GameCanvas.glowidth/3f),(GameCanvas.glowheight/3f),(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width)+(GameCanvas.glowidth/3f)+GameCanvas.flatwidth, (GameCanvas.glowheight/3f)+GameCanvas.flatheight, GameCanvas.flat_button, GameCanvas.paint);
			}
		}
		if(level>20&&level<31){
			if(!onemove){
				Draw_Block(c,0.7f*GameCanvas.width,0,(0.7f*GameCanvas.width)+GameCanvas.glowidth, GameCanvas.glowheight, GameCanvas.glow_button,GameCanvas. paint);
			}
			if(onemove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(GameCanvas.glowheight/3f),(GameCanvas.glowheight/3f),(0.7f*GameCanvas.width)+(GameCanvas.glowheight/3f)+GameCanvas.flatwidth, (GameCanvas.glowheight/3f)+GameCanvas.flatheight, GameCanvas.flat_button, GameCanvas.paint);
			}
			if(!twomove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width),0,(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width)+GameCanvas.glowidth, GameCanvas.glowheight, GameCanvas.glow_button, GameCanvas.paint);
			}
			if(twomove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width)+(GameCanvas.glowidth/3f),(GameCanvas.glowheight/3f),(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width)+(GameCanvas.glowidth/3f)+GameCanvas.flatwidth, (GameCanvas.glowheight/3f)+GameCanvas.flatheight, GameCanvas.flat_button, GameCanvas.paint);
			}
			if(!threemove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(0.14f*GameCanvas.width),0,(0.7f*GameCanvas.width)+(0.14f*GameCanvas.width)+GameCanvas.glowidth, GameCanvas.glowheight, GameCanvas.glow_button, GameCanvas.paint);
			}
			if(threemove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(0.14f*GameCanvas.width)+(GameCanvas.glowidth/3f),(GameCanvas.glowheight/3f),(0.7f*GameCanvas.width)+(0.14f*GameCanvas.width)+(GameCanvas.glowidth/3f)+GameCanvas.flatwidth, (GameCanvas.glowheight/3f)+GameCanvas.flatheight, GameCanvas.flat_button, GameCanvas.paint);
			}
		}
		if(level>30&&level<41){
			if(!onemove){
				Draw_Block(c,0.7f*GameCanvas.width,0,(0.7f*GameCanvas.width)+GameCanvas.glowidth, GameCanvas.glowheight, GameCanvas.glow_button, GameCanvas.paint);
			}
			if(onemove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(GameCanvas.glowheight/3f),(GameCanvas.glowheight/3f),(0.7f*GameCanvas.width)+(GameCanvas.glowheight/3f)+GameCanvas.flatwidth, (GameCanvas.glowheight/3f)+GameCanvas.flatheight, GameCanvas.flat_button, GameCanvas.paint);
			}
		}
		if(level>40&&level<52){
			if(!onemove){
				Draw_Block(c,0.7f*GameCanvas.width,0,(0.7f*GameCanvas.width)+GameCanvas.glowidth, GameCanvas.glowheight, GameCanvas.glow_button, GameCanvas.paint);
			}
			if(onemove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(GameCanvas.glowheight/3f),(GameCanvas.glowheight/3f),(0.7f*GameCanvas.width)+(GameCanvas.glowheight/3f)+GameCanvas.flatwidth, (GameCanvas.glowheight/3f)+GameCanvas.flatheight, GameCanvas.flat_button, GameCanvas.paint);
			}
			if(!twomove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width),0,(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width)+GameCanvas.glowidth, GameCanvas.glowheight, GameCanvas.glow_button, GameCanvas.paint);
			}
			if(twomove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width)+(GameCanvas.glowidth/3f),(GameCanvas.glowheight/3f),(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width)+(GameCanvas.glowidth/3f)+GameCanvas.flatwidth, (GameCanvas.glowheight/3f)+GameCanvas.flatheight, GameCanvas.flat_button, GameCanvas.paint);
			}
		}
		if(level>51&&level<61){
			if(!onemove){
				Draw_Block(c,0.7f*GameCanvas.width,0,(0.7f*GameCanvas.width)+GameCanvas.glowidth, GameCanvas.glowheight, GameCanvas.glow_button, GameCanvas.paint);
			}
			if(onemove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(GameCanvas.glowheight/3f),(GameCanvas.glowheight/3f),(0.7f*GameCanvas.width)+(GameCanvas.glowheight/3f)+GameCanvas.flatwidth, (GameCanvas.glowheight/3f)+GameCanvas.flatheight, GameCanvas.flat_button, GameCanvas.paint);
			}
			if(!twomove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width),0,(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width)+GameCanvas.glowidth, GameCanvas.glowheight, GameCanvas.glow_button, GameCanvas.paint);
			}
			if(twomove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width)+(GameCanvas.glowidth/3f),(GameCanvas.glowheight/3f),(0.7f*GameCanvas.width)+(0.07f*GameCanvas.width)+(GameCanvas.glowidth/3f)+GameCanvas.flatwidth, (GameCanvas.glowheight/3f)+GameCanvas.flatheight, GameCanvas.flat_button, GameCanvas.paint);
			}
			if(!threemove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(0.14f*GameCanvas.width),0,(0.7f*GameCanvas.width)+(0.14f*GameCanvas.width)+GameCanvas.glowidth, GameCanvas.glowheight, GameCanvas.glow_button, GameCanvas.paint);
			}
			if(threemove){
				Draw_Block(c,(0.7f*GameCanvas.width)+(0.14f*GameCanvas.width)+(GameCanvas.glowidth/3f),(GameCanvas.glowheight/3f),(0.7f*GameCanvas.width)+(0.14f*GameCanvas.width)+(GameCanvas.glowidth/3f)+GameCanvas.flatwidth, (GameCanvas.glowheight/3f)+GameCanvas.flatheight, GameCanvas.flat_button, GameCanvas.paint);
			}
		}
		
		// Animation rectangles add 0.1*height for the board's top margin. In a right swap the
		// neighbour bitmap moves left from fix by inc while the selected one moves right from inx
		// by inc, so the two cross over one cell width.
		if(isswapright){
			src1.set(0,0,(int)imgwidth,(int)imgheight);
			dst1.set(fix-inc,(GameCanvas.height*0.1f)+iny,fix+BW-inc,(GameCanvas.height*0.1f)+fiy+BH);
			c.drawBitmap(currentblock1, src1, dst1, null);
		}
		if(isslideright){	
			src.set(0,0,(int)imgwidth,(int)imgheight);
			dst.set(inx+inc,(GameCanvas.height*0.1f)+iny,fix+inc,(GameCanvas.height*0.1f)+fiy+BH);
			c.drawBitmap(currentblock, src, dst, null);
		}

		// The falling block is drawn one column right of the start cell and moved down by inc1,
		// which swap_And_Slide grows up to tr rows.
		if(isslidedown4right){
				
			src.set(0,0,(int)imgwidth,(int)imgheight);
			dst.set(inx+BW,(GameCanvas.height*0.1f)+iny+inc1,inx+2*BW,(GameCanvas.height*0.1f)+fiy+BH+inc1);
			c.drawBitmap(currentblock, src, dst, null);
		}
			
		// Mirrors the right case: the neighbour starts one cell left of inx and moves right by
		// inc.
		if(isswapleft){
			src1.set(0,0,(int)imgwidth,(int)imgheight);
			dst1.set(inx-BW+inc,(GameCanvas.height*0.1f)+iny,inx+inc,(GameCanvas.height*0.1f)+fiy+BH);
			c.drawBitmap(currentblock1, src1, dst1, null);
		}
		if(isslideleft){	
			src.set(0,0,(int)imgwidth,(int)imgheight);
			dst.set(inx-inc,(GameCanvas.height*0.1f)+iny,inx+BW-inc,(GameCanvas.height*0.1f)+fiy+BH);
			c.drawBitmap(currentblock, src, dst, null);
		}
		if(isslidedown4left){
				src.set(0,0,(int)imgwidth,(int)imgheight);
				dst.set(inx-BW,(GameCanvas.height*0.1f)+iny+inc1,inx,(GameCanvas.height*0.1f)+fiy+BH+inc1);
				c.drawBitmap(currentblock, src, dst, null);
			}
			
		// In a down swap the lower block rises from fiy and the selected one falls from iny, both
		// by inc1.
		if(isswapdown){
			src1.set(0,0,(int)imgwidth,(int)imgheight);
			dst1.set(inx,(GameCanvas.height*0.1f)+fiy-inc1,inx+BW,(GameCanvas.height*0.1f)+fiy+BH-inc1);
			c.drawBitmap(currentblock1, src1, dst1, null);
			
			src.set(0,0,(int)imgwidth,(int)imgheight);
			dst.set(inx,(GameCanvas.height*0.1f)+iny+inc1,inx+BW,(GameCanvas.height*0.1f)+iny+BH+inc1);
			c.drawBitmap(currentblock, src, dst, null);
		}
		if(isslideup){
			src.set(0,0,(int)imgwidth,(int)imgheight);
			dst.set(inx,(GameCanvas.height*0.1f)+iny-inc1,inx+BW,(GameCanvas.height*0.1f)+iny+BH-inc1);
			c.drawBitmap(currentblock, src, dst, null);
		}

		// Used after a slide up into an empty cell. The block is drawn one row above its start and
		// falls back by inc1, with tr set to 1.
		if(isslidedown4up){
			src.set(0,0,(int)imgwidth,(int)imgheight);
			dst.set(inx,(GameCanvas.height*0.1f)+iny-BH+inc1,inx+BW,(GameCanvas.height*0.1f)+iny+inc1);
			c.drawBitmap(currentblock, src, dst, null);
		}
		if(isswapup){
			
			src1.set(0,0,(int)imgwidth,(int)imgheight);
			dst1.set(inx,(GameCanvas.height*0.1f)+iny-BH+inc1,inx+BW,(GameCanvas.height*0.1f)+iny+inc1);
			c.drawBitmap(currentblock1, src1, dst1, null);
			
			src.set(0,0,(int)imgwidth,(int)imgheight);
			dst.set(inx,(GameCanvas.height*0.1f)+iny-inc1,inx+BW,(GameCanvas.height*0.1f)+iny+BH-inc1);
			c.drawBitmap(currentblock, src, dst, null);
		}
		
		// The animation is advanced after drawing, so the first frame of an animation shows it at
		// offset 0.
		swap_And_Slide();
		
		// bs.draw is called once for each non-empty cell, and it is passed only the canvas.
		for(int firstrow=0;firstrow<rows;firstrow++){
			for(int firstcol=0;firstcol<col;firstcol++){
				if(Game_Array[firstrow][firstcol]!=0){
					blocksprite=true;
					if(blocksprite)
							bs.draw(c);
						}
					}
		}
		
		if(Spritepage)
			sa.draw(c);
			// This test is not nested under the Spritepage test, so a raised isShift runs
			// Shift_Block in this frame whatever Spritepage is.
			if(Sprite_Animation.isShift)
			{
			Shift_Block();
			}
	}
	
	/**
	 * Scales the whole bitmap into the rectangle (x1,y1)-(x2,y2), allocating a new source and
	 * destination rectangle on each call.
	 */
	public void Draw_Block(Canvas c,float x1,float y1,float x2,float y2,Bitmap img,Paint paint){
		Rect Src = new Rect(0,0,img.getWidth() ,img.getHeight());
		RectF Dst = new RectF(x1,y1,x2,y2);
		c.drawBitmap(img, Src, Dst,paint);		
		}
	
	// advances the running slide/swap animations by one frame and clears their flags when done
	public void swap_And_Slide(){
		// The horizontal step is 1% of screen width per frame until inc exceeds BW. For example,
		// width 1000 and BW 100 give inc 10, 20 ... 110 over eleven frames. The twelfth frame
		// clears the flags, which releases the loop in set_position.
		if(isslideright||isslideleft){
			if(inc<=BW){
			inc+=(0.01f*GameCanvas.width);
			}
			else if(inc>=BW){
			isslideright=false;
			isswapright=false;
			isslideleft=false;
			isswapleft=false;
			inc=0;
			}
		}
		// Vertical swaps also step by 1% of width, not of height, until inc1 exceeds BH.
		if(isswapdown||isslideup||isswapup){
			if(inc1<=BH){
				inc1+=(0.01f*GameCanvas.width);
				}
				else if(inc1>=BH){
				isslideup=false;
				isswapup=false;
				isswapdown=false;
				inc1=0;
				}
			}
		// A fall of tr rows steps tr times faster toward a goal tr times longer, so every fall
		// takes the same number of frames. With tr 3, width 1000 and BH 100, inc1 grows by 30
		// until it passes 300. Resetting tr here is why set_position copies it before waiting.
		if(isslidedown4up||isslidedown4left||isslidedown4right){
			if(inc1<=BH*tr){
				inc1+=tr*(0.01f*GameCanvas.width);
				}
				else if(inc1>=BH*tr){
				isslidedown4up=false;	
				isslidedown4left=false;
				isslidedown4right=false;
				inc1=0;
				tr=0;
				}
		}
		
		
	}
	
	/**
	 * Settles every column like the second pass of Shift_Block, but without match checks or
	 * count_block. set_position calls it after left, right and up moves so a block moved over a
	 * gap drops. It does nothing while Spritepage is true.
	 */
	public void Shift_only(){
		if(!Spritepage){
			for(int firstrow=rows-1;firstrow>0;firstrow--){
				for(int firstcol=col-1;firstcol>=0 ;firstcol--){
					if(Game_Array[firstrow][firstcol]==0){
						if(Game_Array[firstrow-1][firstcol]==0){
							for(int i=firstrow;i>=0;i--){
								if(i>1){
									if(Game_Array[firstrow][firstcol]==0){
										if(Game_Array[i-2][firstcol]!=0){
											 Game_Array[firstrow][firstcol]=Game_Array[i-2][firstcol] ;
											 Game_Array[i-2][firstcol]=0 ;
										}	
									}	
								}
								else if(i==1){
									if(Game_Array[firstrow][firstcol]==0){
										if(Game_Array[i][firstcol]!=0){
											 Game_Array[firstrow][firstcol]=Game_Array[i][firstcol] ;
											 Game_Array[i][firstcol]=0 ;
										}	
									}	
								}
								else if(i==0){
									if(Game_Array[firstrow][firstcol]==0){
										if(Game_Array[i][firstcol]!=0){
											 Game_Array[firstrow][firstcol]=Game_Array[i][firstcol] ;
											 Game_Array[i][firstcol]=0 ;
											
										}	
									}	
								}
							}
						}
						else if(Game_Array[firstrow-1][firstcol]!=0){
							Game_Array[firstrow][firstcol]=Game_Array[firstrow-1][firstcol] ;
							Game_Array[firstrow-1][firstcol]=0 ;
						}
					}
				}
			}
		}
		else
			return;
	}
	
	/**
	 * (x, y) is the last drag point. A drag past the right edge of the selected cell, newposx+BW,
	 * means a move right. A drag past the left edge means a move left. Otherwise a drag below or
	 * above the cell means a move down or up. Horizontal moves take priority over vertical ones.
	 */
	public void set_position(float x,float y){
		// Marks the selection as used, so ACTION_UP will not move again until select runs.
		movement=true;
		// Converts the release point to board coordinates and then to a cell index. For example, x
		// 250 with BW 100 gives column 2.
		y=y-(GameCanvas.height*0.1f);
		int tempcol=(int)( x/BW);
		int temprow=(int)( y/BH);

		// The row tests on the two sides of || together cover every row, so this test and the next
		// depend on x alone.
		if(temprow>=firstrow&&x>(newposx+BW)||temprow<=firstrow&&x>(newposx+BW)){
			temprow=firstrow;
			tempcol=firstcol+1;
		}
		else if(temprow>=firstrow&&x<(newposx)||temprow<=firstrow&&x<(newposx)){
			temprow=firstrow;
			tempcol=firstcol-1;
		}
		else if(tempcol==firstcol&&y>newposy){
			tempcol=firstcol;
			temprow=firstrow+1;
		}
		else if(tempcol==firstcol &&y<newposy){
			tempcol=firstcol;
			temprow=firstrow-1;
		}
		// Picks the bitmap of the selected kind, GameCanvas.block[kind-1].
		if(Game_Array[firstrow][firstcol]==1)
			currentblock=GameCanvas.block[0];
		else if(Game_Array[firstrow][firstcol]==2)
			currentblock=GameCanvas.block[1];
		else if(Game_Array[firstrow][firstcol]==3)
			currentblock=GameCanvas.block[2];
		else if(Game_Array[firstrow][firstcol]==4)
			currentblock=GameCanvas.block[3];
		else if(Game_Array[firstrow][firstcol]==5)
			currentblock=GameCanvas.block[4];

		// a target outside the board moves nothing
		if((temprow<0)||(temprow>6)||(tempcol<0)||(tempcol>9));

		else if(temprow>=firstrow&&x>(newposx+BW)||temprow<=firstrow&&x>(newposx+BW)){
			
			// Bitmap of the right neighbour, which the swap animation draws.
			if(Game_Array[firstrow][firstcol+1]==1)
				currentblock1=GameCanvas.block[0];
			else if(Game_Array[firstrow][firstcol+1]==2)
				currentblock1=GameCanvas.block[1];
			else if(Game_Array[firstrow][firstcol+1]==3)
				currentblock1=GameCanvas.block[2];
			else if(Game_Array[firstrow][firstcol+1]==4)
				currentblock1=GameCanvas.block[3];
			else if(Game_Array[firstrow][firstcol+1]==5)
				currentblock1=GameCanvas.block[4];
			
			// Pixel positions for the animation: inx is the start cell and fix the cell to its
			// right, both in the same row.
			inx=firstcol*BW;
			fix=(firstcol+1)*BW;
			iny=firstrow*BH;
			fiy=firstrow*BH;
			
			// temprow<6 is tested before temprow+1 is read, so the && prevents a read past row 6.
			if(Game_Array[temprow][tempcol]==0&&temprow<6&&Game_Array[temprow+1][tempcol]!=0){
				int temp1=Game_Array[firstrow][firstcol];	
				Game_Array[firstrow][firstcol]=0;
				// The cell is zeroed first so the board drawing does not show the block while its
				// animation runs. The write after the wait puts it in place.
				isslideright=true;
				// busy-wait until the draw loop has finished the animation
				while(isslideright){}
				Game_Array[firstrow][firstcol+1]=temp1;	
			}
			else if(Game_Array[temprow][tempcol]==0&&temprow<6&&Game_Array[temprow+1][tempcol]==0){
				int temp1=Game_Array[firstrow][firstcol];	
				Game_Array[firstrow][firstcol]=0;	
				isslideright=true;
				while(isslideright){}
				// count the empty cells below the target to know how far the block falls
				for(int i=temprow+1;i<rows;i++){
					// Counts every empty cell below the target in that column, not only those
					// directly under it.
					if(Game_Array[i][tempcol]==0)
					tr=tr+1;
				}
				System.out.println("tr values is " + tr);
				// The draw loop resets tr to 0 when the fall ends, so its count is kept here.
				int fall=tr;
				// Example: start row 2, target column with rows 3, 4 and 5 empty and row 6 filled
				// gives fall 3. The animation drops three rows, the write puts the block in row 4,
				// and Shift_only then moves it into row 5.
				isslidedown4right=true;
				while(isslidedown4right){}
				System.out.println("firstrow is " + firstrow);
				// Because the block slid sideways and then fell, it lands fall-1 rows below its
				// starting row in the neighbouring column.
				Game_Array[firstrow+(fall-1)][firstcol+1]=temp1;
			}
			else if(Game_Array[firstrow][firstcol+1]==0&&temprow==6){
				int temp1=Game_Array[firstrow][firstcol];	
				Game_Array[firstrow][firstcol]=0;
				isslideright=true;
				while(isslideright){}
				System.out.println("isslideright is after while loop " + isslideright);
				Game_Array[firstrow][firstcol+1]=temp1;	
			}					
			else if (Game_Array[temprow][tempcol]!=0&&Game_Array[firstrow][firstcol]!=Game_Array[temprow][tempcol]){	
				int temp1=Game_Array[firstrow][firstcol+1];	
				int temp2=Game_Array[firstrow][firstcol];

				Game_Array[firstrow][firstcol+1]=0;					
				Game_Array[firstrow][firstcol]=0;
				isslideright=true;
				isswapright=true;
				SoundManager.playSound(5,1);
				while(isslideright){}
				Game_Array[firstrow][firstcol+1]=temp2;
				Game_Array[firstrow][firstcol]=temp1;
			}
			else if(Game_Array[firstrow][firstcol]==Game_Array[firstrow][firstcol])
			{
			// This test compares the cell with itself, so it catches the only case left, a
			// neighbour of the same kind. move-- cancels the move++ below so the attempt does not
			// count.
			move--;
			}		
			// Lets the moved block, and anything above the cell it left, fall into gaps before
			// matching.
			Shift_only();
			move++;
		}
		
		

		else if(temprow>=firstrow&&x<(newposx)||temprow<=firstrow&&x<(newposx)){
			
			
			if(Game_Array[firstrow][firstcol-1]==1)
				currentblock1=GameCanvas.block[0];
			else if(Game_Array[firstrow][firstcol-1]==2)
				currentblock1=GameCanvas.block[1];
			else if(Game_Array[firstrow][firstcol-1]==3)
				currentblock1=GameCanvas.block[2];
			else if(Game_Array[firstrow][firstcol-1]==4)
				currentblock1=GameCanvas.block[3];
			else if(Game_Array[firstrow][firstcol-1]==5)
				currentblock1=GameCanvas.block[4];
			
			// Here fix is the cell to the left, while inx is still the start cell.
			inx=firstcol*BW;
			fix=(firstcol-1)*BW;
			iny=firstrow*BH;
			fiy=firstrow*BH;
			
			if(Game_Array[temprow][tempcol]==0&&temprow<6&&Game_Array[temprow+1][tempcol]!=0){
				int temp1=Game_Array[firstrow][firstcol];	
				Game_Array[firstrow][firstcol]=0;
				isslideleft=true;
				
				while(isslideleft){}
				// Left moves write to [temprow][tempcol], which the bounds test and direction
				// rules have made the cell just left of the start.
				Game_Array[temprow][tempcol]=temp1;	
			}
			else if(Game_Array[temprow][tempcol]==0&&temprow<6&&Game_Array[temprow+1][tempcol]==0){
				int temp1=Game_Array[firstrow][firstcol];	
				Game_Array[firstrow][firstcol]=0;		
				isslideleft=true;
				
				while(isslideleft){}
				for(int i=temprow+1;i<rows;i++){
					if(Game_Array[i][tempcol]==0)
					tr=tr+1;
				}
				System.out.println("tr values is " + tr);
				int fall=tr;
				isslidedown4left=true;
				while(isslidedown4left){}
				System.out.println("firstrow is " + firstrow);
				Game_Array[firstrow+(fall-1)][firstcol-1]=temp1;
			}
			else if(Game_Array[temprow][tempcol]==0&&temprow==6){
				int temp1=Game_Array[firstrow][firstcol];	
				Game_Array[firstrow][firstcol]=0;
				isslideleft=true;
				
				while(isslideleft){}
				Game_Array[temprow][tempcol]=temp1;		
			}					
			else if (Game_Array[temprow][tempcol]!=0&&Game_Array[firstrow][firstcol]!=Game_Array[temprow][tempcol]){	
				int temp1=Game_Array[temprow][tempcol];	
				int temp2=Game_Array[firstrow][firstcol];
				Game_Array[temprow][tempcol]=0;
				Game_Array[firstrow][firstcol]=0;
				isslideleft=true;
				isswapleft=true;
				SoundManager.playSound(5,1);
				
				while(isslideleft){}
				Game_Array[temprow][tempcol]=temp2;
				Game_Array[firstrow][firstcol]=temp1;
			}	
			else if(Game_Array[temprow][tempcol]==Game_Array[firstrow][firstcol])
			{
			move--;
			}
			Shift_only();
			move++;
			
		}
		
		else if(tempcol>=firstcol&&y>(newposy+BH)){
			
			// currentblock1 is chosen only when a real swap will take place.
			if(Game_Array[temprow][tempcol]!=0&&Game_Array[temprow][tempcol]!=Game_Array[firstrow][firstcol]){
				
				if(Game_Array[firstrow+1][firstcol]==1)
					currentblock1=GameCanvas.block[0];
				else if(Game_Array[firstrow+1][firstcol]==2)
					currentblock1=GameCanvas.block[1];
				else if(Game_Array[firstrow+1][firstcol]==3)
					currentblock1=GameCanvas.block[2];
				else if(Game_Array[firstrow+1][firstcol]==4)
					currentblock1=GameCanvas.block[3];
				else if(Game_Array[firstrow+1][firstcol]==5)
					currentblock1=GameCanvas.block[4];
			}
			// iny and fiy are the start row and the row below it. No Shift_only follows a down
			// move.
			inx=firstcol*BW;
			fix=firstcol*BW;
			iny=firstrow*BH;
			fiy=(firstrow+1)*BH;
			int temp1=Game_Array[temprow][tempcol];	
			int temp2=Game_Array[firstrow][firstcol];
			
			if(Game_Array[temprow][tempcol]!=0&&Game_Array[temprow][tempcol]!=Game_Array[firstrow][firstcol]){
				Game_Array[temprow][tempcol]=0;
				Game_Array[firstrow][firstcol]=0;
				isswapdown=true;
				SoundManager.playSound(5,1);
				while(isswapdown){}
				Game_Array[temprow][tempcol]=temp2;
				Game_Array[firstrow][firstcol]=temp1;
			}
			else if(Game_Array[temprow][tempcol]==Game_Array[firstrow][firstcol])
			{
			move--;
			}
			movevalue++;
			move++; 
		}
		
		else if(tempcol<=firstcol&&y<newposy){
			
			if(Game_Array[firstrow-1][firstcol]==1)
				currentblock1=GameCanvas.block[0];
			else if(Game_Array[firstrow-1][firstcol]==2)
				currentblock1=GameCanvas.block[1];
			else if(Game_Array[firstrow-1][firstcol]==3)
				currentblock1=GameCanvas.block[2];
			else if(Game_Array[firstrow-1][firstcol]==4)
				currentblock1=GameCanvas.block[3];
			else if(Game_Array[firstrow-1][firstcol]==5)
				currentblock1=GameCanvas.block[4];

			inx=firstcol*BW;
			fix=firstcol*BW;
			iny=firstrow*BH;
			fiy=(firstrow-1)*BH;
			
			// With an empty cell above, the block slides up and falls back one row (tr 1) and ends
			// in its starting cell. move-- then makes the attempt count as no move.
			if(Game_Array[temprow][tempcol]==0){
				int temp1=Game_Array[firstrow][firstcol];	
				Game_Array[firstrow][firstcol]=0;	
				// slide up into the empty cell, then fall back down one row
				isslideup=true;
				while(isslideup){}
				tr = 1;
				isslidedown4up=true;
				while(isslidedown4up){}
				Game_Array[firstrow][firstcol]=temp1;												
				move--;
			}
			else if(Game_Array[temprow][tempcol]!=0&&Game_Array[temprow][tempcol]!=Game_Array[firstrow][firstcol]){	
				int temp1=Game_Array[temprow][tempcol];	
				int temp2=Game_Array[firstrow][firstcol];	
				Game_Array[temprow][tempcol]=0;
				Game_Array[firstrow][firstcol]=0;
				isswapup=true;
				SoundManager.playSound(5,1);
				while(isswapup){}
				Game_Array[temprow][tempcol]=temp2;	
				Game_Array[firstrow][firstcol]=temp1;
			}
			else if(Game_Array[temprow][tempcol]==Game_Array[firstrow][firstcol])
			{
			move--;
			}
			Shift_only();
			movevalue++;
			move++;
		}
		
		// Each flag stays set once reached, and later moves do not clear it.
		if(move==1)
			onemove=true;
		if(move==2)
			twomove=true;
		if(move==3)
			threemove=true;
			
		// Rows are checked before columns, so a move that makes both a row run and a column run
		// clears only the row run in this call.
		Destroy_5Rows();
		Destroy_5Col();
	}
	
	/**
	 * Blocks the calling thread by spinning on the clock until just over 500 ms have passed.
	 */
	public static void wait_And_Go(){
		long currenttime=System.currentTimeMillis();
		while((System.currentTimeMillis()<=500+currenttime)){}	
			
	}
		
	/**
	 * Maps a touch to a cell and records its top-left in newposx/newposy. firstrow and firstcol
	 * are stored even when the cell is off the board or empty, but only a non-empty cell on the
	 * board sets selected and clears movement. The bounds tests come first, so the || stops an
	 * out-of-range index from being read.
	 */
	public void select(float x,float y){
		y=y-(GameCanvas.height*0.1f);
		firstcol=(int) (x/BW);
		newposx=firstcol*BW;
		firstrow=(int) (y/BH);
		newposy=firstrow*BH;
		if((firstrow< 0)||(firstrow>6)||(firstcol<0)||(firstcol>9)||Game_Array[firstrow][firstcol]==0);
		else{
		selected=true;
		movement=false;
		}
	}
	/**
	 * Synchronized, so touch events are handled one at a time. ACTION_DOWN keeps the start point,
	 * ACTION_MOVE selects the cell under it once per drag, and ACTION_UP moves toward the last
	 * move point. set_position spins until the thread calling draw clears the animation flags, so
	 * that thread must keep running while this handler waits. Returns true for every event.
	 */
	public synchronized boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction())
	     {
	     case MotionEvent.ACTION_DOWN:
	    	 // The start point is not updated while Spritepage is true.
	    	 if(!Spritepage){
	    		 xpos=event.getX();
	    		 ypos=event.getY();
	    	 }
	    	 break;
	     case MotionEvent.ACTION_UP: 	 
	    	 // A release without a drag never calls set_position, because posx/posy and the
	    	 // selection come only from ACTION_MOVE.
	    	 if(blocksprite&&!Spritepage&&!movement&&selected){
	    		 set_position(posx,posy);
	    	 }
	    	 // Cleared on every release so the next drag can select again.
	    	 selected=false;
	    	 break;
	     case MotionEvent.ACTION_MOVE: 
	    	 posx=event.getX();
	    	 posy=event.getY();
	    	 // The start point must lie within the screen width and between the board top and 10
	    	 // rows below it. select still rejects rows past 6.
	    	 if(xpos>=0&&xpos<=GameCanvas.width&&ypos>=(0.1*GameCanvas.height)&&ypos<((0.1*GameCanvas.height)+(10*BH))&&!Spritepage&&!selected&&blocksprite)
	    		 select(xpos,ypos);
	    	 break;
		}
		return true;
							
	}
}
