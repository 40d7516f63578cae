/*
 * Keeps all sound state in static fields: a SoundPool of named effects, the ids of streams started
 * by playSound, and the device music-stream volume, which it sets directly. getInstance must come
 * first because it stores the Context that every volume and loading method uses. On its first call
 * it also divides the maximum music volume into ten steps and applies the default volume.
 * initSounds must then create the pool and maps before sounds are loaded or played, and cleanup
 * releases both and clears the instance, so the whole sequence must be repeated afterwards.
 */
package com.fenterix.resources;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SoundManager {
    private static SoundManager _instance;
    private static SoundPool mSoundPool;
    private static HashMap<String, Integer> mSoundPoolMap;
    private static ArrayList<Integer> mPlayStreamID;
    private static AudioManager mAudioManager;
    private static Context mContext;
    private static boolean DEBUG_SOUND_MANAGER = true;
    protected static int maxSoundVolume;
    private static final int MAX_SOUNDS_IN_POOL = 10;
    private static int maxSoundSteps = MAX_SOUNDS_IN_POOL;
    public static boolean mSoundMute;
    /**
     * Ranges from 0 to maxSoundSteps; inc and dec re-read it from the device first, so volume
     * changes made elsewhere are taken into account.
     */
    private static int currentSoundStep;
    private static int mSoundPercent = 50;
    /**
     * The last volume set, in music-stream units; playSound divides it by maxSoundVolume to get a
     * 0 to 1 playback level.
     */
    public static int mSoundVolume = 8;
    public static boolean mVibrateOn = true;
    public static int mWinSoundTime[];
    /**
     * Music-stream units per step: a maximum of 15 gives 1.5.
     */
    private static float mSoundStepSize;
    //listen to complete sound loading
    static SoundPool.OnLoadCompleteListener completelistener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundpool, int sampleId, int status) {
            Log.i("SOUND_MANAGER", "Sound " + sampleId + " loaded.");

        }
    };

    // return singleton instance
    public static SoundManager getInstance(Context context) {
        // The Context is stored only when the instance is created; later calls keep the first one.
        if (_instance == null) {
            _instance = new SoundManager();
            mContext = context;
            setSoundSteps();
            if (DEBUG_SOUND_MANAGER) Log.d("SOUND_MANAGER", "getInstance() .... ");
        }
        return _instance;
    }

    private SoundManager() {

    }

    private static void setSoundSteps() {
        int mx = getMaxVolume();
        AudioManager am = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The stream is zeroed and then set to mSoundVolume, which is 8 by default.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0); //set stream volume to 0
        mSoundStepSize = mx * 1.0f / (maxSoundSteps * 1.0f);
        currentSoundStep = 4;
        setVolume(mSoundVolume);
        if (DEBUG_SOUND_MANAGER)
            Log.d("SOUND_MANAGER", "Set Steps MAX VOL:" + mx + " Cur Vol:" + mSoundVolume);
    }

    static public int calcInitSoundVolume() {
        // Half the maximum by default, truncated: a maximum of 15 gives 7.
        return (int) (getMaxVolume() * (mSoundPercent / 100.0f));
    }

    public static void incSoundSteps() {
        setCurrentSoundStep();
        if (currentSoundStep < maxSoundSteps) currentSoundStep++;
        // Example with maximum 15: volume 9 maps to step 6, the increase makes it 7, and 7 times
        // 1.5 rounds to 11.
        setVolume(Math.round(currentSoundStep * mSoundStepSize));
    }

    public static void decSoundSteps() {
        setCurrentSoundStep();
        if (currentSoundStep > 0) currentSoundStep--;
        setVolume(Math.round(currentSoundStep * mSoundStepSize));
    }

    private static void setCurrentSoundStep() {
        AudioManager am = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        currentSoundStep = Math.round(am.getStreamVolume(AudioManager.STREAM_MUSIC) / mSoundStepSize);
    }

    public static int getMaxVolume() {
        AudioManager am = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        maxSoundVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return maxSoundVolume;
    }

    public static void setMaxVolume() {

        int mx = getMaxVolume();
        AudioManager am = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Sets the device stream to maximum without changing mSoundVolume, so playSound levels
        // still use the last value passed to setVolume.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, mx, 0);
    }


    public static void setMuteUnmuteVolume(boolean TogMute) {
        mSoundMute = TogMute;
        if (!mSoundMute) { //unmute
            // Unmuting restores half the maximum, not the volume held before muting.
            setVolume((int) (getMaxVolume() * (mSoundPercent / 100.0f)));
        } else setVolume(0);   //just mute
    }

    public static void setVolume(int VOL) {
        if (DEBUG_SOUND_MANAGER) Log.d("SOUND_MANAGER", "SET Volume:" + mSoundVolume + "  VOL=" + VOL);
        mSoundVolume = VOL;
        AudioManager am = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Flag 0 changes the volume without showing the system volume UI or playing a sound.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, mSoundVolume, 0);
    }

    public static void setWinSoundTime(int[] t) {
        if (t != null) {
            mWinSoundTime = new int[t.length];
            System.arraycopy(t, 0, mWinSoundTime, 0, t.length);

        }
    }

    // for older devices
    @SuppressWarnings("deprecation")
    protected static void createOldSoundPool() {
        mSoundPool = new SoundPool(MAX_SOUNDS_IN_POOL, AudioManager.STREAM_MUSIC, 0);
        Log.d("SOUND_MANAGER", "Old init");
    }

    // for newer devices
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected static void createNewSoundPool() {
        AudioAttributes.Builder attributes = new AudioAttributes.Builder();

        attributes.setUsage(AudioAttributes.USAGE_GAME);
        attributes.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes.build())
                .setMaxStreams(MAX_SOUNDS_IN_POOL)
                .build();
        // Only this pool reports load completion; the old-style pool has no listener.
        mSoundPool.setOnLoadCompleteListener(completelistener);
        Log.d("SOUND_MANAGER", "Sound poll via builder init");

    }

    public static void initSounds() {
        createNewSoundPool();

        // Each call creates a fresh pool and empty maps, so names loaded before a repeated call
        // are lost.
        mSoundPoolMap = new HashMap<String, Integer>();
        mPlayStreamID = new ArrayList<Integer>();
        mAudioManager = (AudioManager) mContext.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (DEBUG_SOUND_MANAGER) Log.d("SOUND_MANAGER", " initSounds() ... ");
    }


    public static void addSound(String s, int res) {
        // load returns at once and decoding completes in the background, so a sound played before
        // loading finishes may not play.
        mSoundPoolMap.put(s, mSoundPool.load(mContext, res, 1));
    }

    //alternative
    public static void loadSounds(LinkedHashMap<String, Integer> sounds) {
        long t1 = SystemClock.uptimeMillis();
        if (DEBUG_SOUND_MANAGER) Log.d("SOUND_MANAGER", "loadSounds() Start");
        for (Map.Entry<String, Integer> s : sounds.entrySet()) {
            int res;
            res = mSoundPool.load(mContext, s.getValue(), 1);
            // Only nonnegative ids are stored; others are logged and left out of the map, so
            // playSound would report the name as missing.
            if (res >= 0) mSoundPoolMap.put(s.getKey(), res);
            else Log.e("SOUND_MANAGER", "loadSounds() snd : " + s.getKey() + " ID: " + s.getValue() + " load res: " + res+ " failed!!!");
            if (DEBUG_SOUND_MANAGER)
                Log.d("SOUND_MANAGER", "loadSounds() snd : " + s.getKey() + " ID: " + s.getValue());
        }
        long t2 = SystemClock.uptimeMillis();
        if (DEBUG_SOUND_MANAGER)
            Log.d("SOUND_MANAGER", "loadSounds() end : " + (t2 - t1) + " ms");
    }

    public static void loadSound(String name, int res) {
        mSoundPoolMap.put(name, mSoundPool.load(mContext, res, 1));
        if (DEBUG_SOUND_MANAGER) Log.d("SOUND_MANAGER", "loadSound() snd : " + name + " ID: " + res);

    }

    public static int playSound(String sound, float speed,int loop) {
        if (!mSoundPoolMap.containsKey(sound)) {
            Log.e("SOUND_MANAGER", "playSound() sound: " + sound + " not in sound map!!!");
            return -1;
        }
        // A loop value of 1 becomes -1, which SoundPool repeats forever; 0 plays once and any
        // other count n adds n repeats. Looped streams get priority 0 and others 1, so when all
        // ten streams are busy a looped one is the first candidate for stopping.
        if (loop==1) loop = -1;
        // Both channels play at mSoundVolume over maxSoundVolume, so 8 of 15 gives about 0.53, at
        // normal rate.
        int streamId = mSoundPool.play(mSoundPoolMap.get(sound), (float) (mSoundVolume) / (float) maxSoundVolume,
                (float) (mSoundVolume) / (float) maxSoundVolume, (loop==-1)?0:1, loop, 1.0f);
        // SoundPool returns stream id 0 on failure; both failure paths return -1, which stopSound
        // ignores.
        if (streamId==0) {
            Log.e("SOUND_MANAGER", "playSound() sound: " + sound + " failed!!!");
            return -1;
        }
        // Every started stream is remembered, even a one-shot sound that has ended, until
        // stopSound removes it or stopAllSounds clears the list.
        mPlayStreamID.add(streamId);
        if (loop==-1) Log.i("SOUND_MANAGER", "playSound() looped stream: "+streamId);
        if (DEBUG_SOUND_MANAGER) Log.i("SOUND_MANAGER", "playSound() Play sound idx " + sound + " StrID = " + streamId +
                " mPlayStreamID.size() = " + mPlayStreamID.size());
        return streamId;
    }

    public static void stopSound(int s) {
        if (s >= 0) {

            // Boxing makes remove match the stream id as a value; with the int, ArrayList.remove
            // would treat it as an index.
            Integer stream = s;
            mSoundPool.stop(stream);
            mPlayStreamID.remove(stream);
            Log.i("SOUND_MANAGER", " stop Stream : "+stream);
        }
    }

    public static void stopStream(int s) {
        try {
            // Unlike stopSound, this leaves mPlayStreamID alone, which lets stopAllSounds call it
            // while iterating the list.
            mSoundPool.stop(s);
        }
        catch (Exception e ) {
          Log.e("SOUND_MANAGER", "stopSound() No Sound Stream ID "+s+" to stop");
        }
    }
    public static void stopAllSounds() {
        if (mPlayStreamID != null) {
            for (Integer s : mPlayStreamID) {
                if (DEBUG_SOUND_MANAGER) Log.d("SOUND_MANAGER", "stopAllSounds() Stop Stream: "+s);
                SoundManager.stopStream(s);
            }
            // The list is cleared after the loop, since removing inside the for-each would throw
            // ConcurrentModificationException.
            mPlayStreamID.clear();
        }
    }

    public static void clearAllSounds() {
        mSoundPoolMap.clear();
    }

    public static void cleanup() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
            // Once the pool is released the maps are nulled, so initSounds must run before any
            // further load or play.
            mSoundPoolMap.clear();
            mSoundPoolMap = null;
            mPlayStreamID.clear();
            mPlayStreamID = null;
        }
        if (mAudioManager != null) {
            mAudioManager.unloadSoundEffects();
            setVolume(mSoundVolume);
        }
        if (DEBUG_SOUND_MANAGER)
            Log.d("SOUND_MANAGER", "============= cleanup() ==================");
        // The next getInstance builds a new instance and reruns the volume setup.
        _instance = null;
    }

    //////////////////////vibration
    public static boolean getVibration() {
        return mVibrateOn;
    }

    public static void setVibration(boolean mVib) {
        mVibrateOn = mVib;
    }

}
