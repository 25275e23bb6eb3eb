/*
 * Hosts the game's drawing surface and switches between screens. The constructor loads the fonts,
 * reads the display size into static width and height, decodes and scales the shared bitmaps into
 * statics, then builds one object per screen and sets up sounds. Screen classes read those
 * statics, so they are built after bitmapInit. Static booleans choose the screen: onDraw draws the
 * splash whenever Splash_Screen is set, then the first set flag in an else-if chain, and sets ad
 * visibility through MainActivity.adService. onTouchEvent sends touches down a similar chain. A
 * GameThread is started when the surface is created, then stopped and joined when it is destroyed.
 */
package ci.blockpop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import utility.GameThread;
import utility.SoundManager;
import utility.SplashScreen;

/**
 * Registers itself as its own SurfaceHolder callback so the surface lifecycle methods below start
 * and stop the thread.
 */
public class GameCanvas extends SurfaceView implements SurfaceHolder.Callback {
    // Screen references
    public static boolean Main_menu = false;
    /**
     * Screen flags: onDraw and onTouchEvent test them in fixed else-if orders, so when two are set
     * only the first in each chain is used; the two chains test Gamelabel1 and Gameplay in
     * opposite order.
     */
    static boolean Gamelabel1 = false;
    static boolean Gameplay = false;
    static boolean Level_complete = false;
    static boolean Level_fail = false;
    static boolean About = false;
    static boolean Help = false;
    /**
     * Starts true; the splash is tested outside the else-if chain, so any screen flag set with it
     * is drawn over the splash in the same frame.
     */
    public static boolean Splash_Screen = true;
    static boolean Next = false;
    //main page refernces
    static Bitmap Bg, Bg1, Bg2, Lose, Abg;
    public static Bitmap topadd;
    public static Typeface type,type1;

    static Bitmap next, back, play,
            stage, next_btn;
    static Bitmap home, retry;
    // game Page references
    static Bitmap youwin, youlose, exit, setting;
    static Bitmap[] block, blocksprite;
    static Bitmap background6;
    /**
     * Set in the constructor; About reads its strings through it.
     */
    public static Context newcontext;
    static Paint paint;
    /**
     * Filled by bitmapInit from the decoded glow button size.
     */
    static float glowidth, glowheight, flatwidth, flatheight;
    static Bitmap hand, glow_button, flat_button, select,
            spriteimg, bit[];
    /**
     * Display size in pixels, set in the constructor before bitmapInit scales images to it;
     * Block_Sprite reads it when its fields are created.
     */
    static int height, width;
    static Bitmap label, Label_Lock;
    static Bitmap lock;
    /**
     * Size of the scaled level cell image; GameLabel1 uses it for both cell layout and hit
     * testing.
     */
    static int lwidth, lheight;
    static int imageHeight, imageWidth, balloonheight, balloonwidth,
            canvasWidth, canvasHeight;
    /**
     * A new thread is made for each surface, since a Java Thread can be started only once.
     */
    private GameThread thread;
    private SplashScreen splashscreen;

    GamePlay gamePlay;
    Main_Menu mainMenu;
    GameLabel1 gameLabel;
    Level_Complete levelComplete;
    Level_Fail levelFail;
    About aboutScreen;
    Help helpScreen;
    static Typeface typeface;


    public GameCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
        newcontext=context;
        // Both fonts come from the app's assets; About and GameLabel1 read type and type1.
        type = Typeface.createFromAsset(context.getAssets(), "BackIssuesBB_reg.otf");
        type1 = Typeface.createFromAsset(context.getAssets(), "CEVICHEONE-REGULAR.TTF");
        paint = new Paint();

        paint.setTextSize(28);

        paint.setARGB(255, 174, 145, 224);

        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setDither(true);

        // get screen size
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Full display size in pixels from the display metrics.
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // Must run before the screen objects below are built: Main_Menu and GameLabel1 are passed
        // the scaled play and back sizes.
        bitmapInit();


        splashscreen = new SplashScreen(context, width,height);

        gamePlay = new GamePlay();
        mainMenu = new Main_Menu(width,height, play.getWidth(),play.getHeight());
        gameLabel = new GameLabel1(width,height,back.getWidth(), back.getHeight());
        levelComplete = new Level_Complete();
        levelFail = new Level_Fail();
        aboutScreen = new About(width, height);
        helpScreen = new Help(width, height);
        // These three sound calls are made in this order, after all screen objects exist.
        SoundManager.getInstance();
        SoundManager.initSounds(context);
        SoundManager.loadSounds();

    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The thread gets this holder and view; setRunning(true) comes before start.
        thread = new GameThread(getHolder(), this);
        thread.setRunning(true);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the running flag, then retries join after each interruption, so this method
        // returns only once the thread has ended.
        boolean retry = true;
        thread.setRunning(false);
        while (retry) {

            try {

                thread.join();
                retry = false;


            } catch (InterruptedException e) {
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // An exception thrown by any screen's draw ends this frame's drawing here and does not
        // reach the caller.
        try
        {
            // Tested on its own, not as part of the chain below.
            if (Splash_Screen) {
                splashscreen.SplashCanvas(canvas, width,height);
            }

            if (Main_menu) {

                // Each branch sets both banners on every frame: the main menu shows only the
                // bottom one, level select and gameplay only the top, and the result and info
                // screens both.
                MainActivity.adService.isTopAdVisible(false);
                MainActivity.adService.isBottomAdVisible(true);
                mainMenu.draw(canvas);
            }

            else if (Gamelabel1) {

                MainActivity.adService.isTopAdVisible(true);
                MainActivity.adService.isBottomAdVisible(false);
                gameLabel.draw(canvas);
            }
            else if (Gameplay) {

                MainActivity.adService.isTopAdVisible(true);
                MainActivity.adService.isBottomAdVisible(false);
                gamePlay.draw(canvas);
            }
            else if (Level_complete) {

                MainActivity.adService.isTopAdVisible(true);
                MainActivity.adService.isBottomAdVisible(true);
                levelComplete.draw(canvas);
            }

            else if (Level_fail) {

                MainActivity.adService.isTopAdVisible(true);
                MainActivity.adService.isBottomAdVisible(true);
                levelFail.draw(canvas);
            }

            else if(About) {

                MainActivity.adService.isTopAdVisible(true);
                MainActivity.adService.isBottomAdVisible(true);
                aboutScreen.draw(canvas);

            }

            else if(Help) {

                MainActivity.adService.isTopAdVisible(true);
                MainActivity.adService.isBottomAdVisible(true);
                helpScreen.draw(canvas);

            }
        } catch(Exception e){}
    }

    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {

        if (Main_menu) {
            mainMenu.onTouchEvent(event);
        }

        else if (Gameplay) {
            gamePlay.onTouchEvent(event);
        }

        else if (Gamelabel1) {
            gameLabel.onTouchEvent(event);
        }

        else if (Level_complete) {
            levelComplete.onTouchEvent(event);
        }

        else if (Level_fail) {
            levelFail.onTouchEvent(event);
        }

        else if(About)
            aboutScreen.onTouchEvent(event);
        else if(Help)
            helpScreen.onTouchEvent(event);
        return true;
    }

    public void bitmapInit(){

        // Five block strips; Block_Sprite uses index cell value minus 1.
        block = new Bitmap[5];
        block[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.blueblock);
        block[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.maroonblock);
        block[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.orangeblock);
        block[3] = BitmapFactory.decodeResource(getResources(),
                R.drawable.greenblock);
        block[4] = BitmapFactory.decodeResource(getResources(),
                R.drawable.blackblock);

        blocksprite = new Bitmap[5];
        blocksprite[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.sprite_blue);
        blocksprite[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.sprite_maroon);
        blocksprite[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.sprite_orange);
        blocksprite[3] = BitmapFactory.decodeResource(getResources(),
                R.drawable.sprite_green);
        blocksprite[4] = BitmapFactory.decodeResource(getResources(),
                R.drawable.sprite_black);

        hand = BitmapFactory.decodeResource(getResources(), R.drawable.hand);
        // Hand scaled to 8% by 10% of the screen, e.g. 1080x1920 gives 86x192 px.
        hand=Bitmap.createScaledBitmap(hand, (int) (width * 0.08), (int) (height*0.1), true);

        Bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
        // Background scaled to exactly the screen size so it can be drawn at (0,0).
        Bg = Bitmap.createScaledBitmap(Bg, width, height, true);

        Bg1= BitmapFactory.decodeResource(getResources(),
                R.drawable.bg1);
        Bg1 = Bitmap.createScaledBitmap(Bg1, width, height, true);

        Bg2= BitmapFactory.decodeResource(getResources(),
                R.drawable.bg2);

        Abg = BitmapFactory.decodeResource(getResources(),
                R.drawable.abg);
        Abg = Bitmap.createScaledBitmap(Abg, width, height, true);

        youwin = BitmapFactory.decodeResource(getResources(),
                R.drawable.win);
        youlose = BitmapFactory.decodeResource(getResources(),
                R.drawable.lose);

        glow_button = BitmapFactory.decodeResource(getResources(),
                R.drawable.glow_button_1);
        // Half the glow button size, stored as floats.
        glowidth = glow_button.getWidth() / 2;
        glowheight = glow_button.getHeight() / 2;

        flat_button = BitmapFactory.decodeResource(getResources(),
                R.drawable.flat_button);
        flatwidth = glow_button.getWidth() / 6;
        flatheight = glow_button.getHeight() / 6;

        back = BitmapFactory.decodeResource(getResources(), R.drawable.back);
        // Back and next are scaled to 10% by 8% of the screen, the same size as GameLabel1's arrow
        // hit boxes at 5% and 85% of the width.
        back = Bitmap.createScaledBitmap(back, (int) (width * 0.1), (int) (height*0.08), true);

        next = BitmapFactory.decodeResource(getResources(), R.drawable.next);
        next = Bitmap.createScaledBitmap(next, (int) (width * 0.1), (int) (height*0.08), true);

        play = BitmapFactory.decodeResource(getResources(), R.drawable.play);
        // Play is square: both sides are 15% of the screen width.
        play = Bitmap.createScaledBitmap(play, (int) (width * 0.15), (int) (width*0.15), true);

        label = BitmapFactory.decodeResource(getResources(), R.drawable.label);
        // Level cell at 12.5% by 10% of the screen; GameLabel1's four columns with 10% gaps then
        // end at 90% of the width.
        label = Bitmap.createScaledBitmap(label, (int) (width*0.125), (int) (height*0.1), true);
        // Read after scaling, so the layout uses the on-screen size.
        lwidth = label.getWidth();
        lheight = label.getHeight();

        Label_Lock = BitmapFactory.decodeResource(getResources(), R.drawable.label_lock);
        Label_Lock = Bitmap.createScaledBitmap(Label_Lock, (int) (width*0.125), (int) (height*0.1), true);


    }
}
