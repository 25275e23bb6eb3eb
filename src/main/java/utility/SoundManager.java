package utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import ci.blockpop.R;

/**
 * One SoundPool for the game's sounds, picked by index: 1 pop, 2 click, 3 win, 4 lose, 5 swap.
 */
public class SoundManager {
    private static SoundManager instance;
    private static SoundPool soundPool;
    private static Context context;
    private static final int[] RESOURCES = {R.raw.pop, R.raw.click, R.raw.win, R.raw.lose, R.raw.swap};
    /**
     * Slot 0 stays unused so sound numbers 1 to 5 index the array directly: soundIds[i + 1] holds
     * the id of RESOURCES[i].
     */
    private static final int[] soundIds = new int[RESOURCES.length + 1];

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public static void initSounds(Context theContext) {
        context = theContext;
        // At most RESOURCES.length sounds play at the same time.
        soundPool = new SoundPool(RESOURCES.length, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Needs initSounds first, since it reads soundPool and context.
     */
    public static void loadSounds() {
        for (int i = 0; i < RESOURCES.length; i++) {
            soundIds[i + 1] = soundPool.load(context, RESOURCES[i], 1);
        }
    }

    /** Plays sound index (1 to 5) at full volume of the music stream; rate is the playback speed. */
    public static void playSound(int index, float rate) {
        // An index below 0 or above 5 throws ArrayIndexOutOfBoundsException.
        soundPool.play(soundIds[index], 1f, 1f, 1, 0, rate);
    }
}
