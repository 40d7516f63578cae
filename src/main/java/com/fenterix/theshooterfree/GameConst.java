package com.fenterix.theshooterfree;

import android.content.Context;
import android.graphics.Rect;

import java.util.LinkedHashMap;

/**
 * only static members, and the class is abstract, so it is never instantiated. Besides constants
 * it holds shared mutable state: REAL_WIDTH and REAL_HEIGHT, RES_EXPLODE and RES_BOARD_BACK, and
 * the contents of the arrays and the sound map.
 */
public abstract class GameConst {

	// debug display real heap sizes
    private static final boolean DEBUG_GAME_CONST = false;

	public static void logHeap(String TAG) {
	}

	static final int MAX_LAYERS = 5;// maximum "speed" layers limit +1 for
									// default size
	static final float FRICTIONCOEFFICIENT = 0.65f;
	/**
	 * a coefficient of restitution of 1.0 is the physics value for a collision that keeps all the
	 * speed. Values below 1 would lose speed on each bounce.
	 */
	public static final float COEFFICIENT_OF_RESTITUTION = 1.0f;
	static final float COEFFICIENT_ACCEL = 9.8f;
	/**
	 * SPEED_OF_GRAVITY is the same value as COEFFICIENT_ACCEL, so the two cannot diverge. 9.8 is
	 * standard gravity in m/s².
	 */
	static final float SPEED_OF_GRAVITY = COEFFICIENT_ACCEL;
	
	public static final String TAG = "ARShooter";
	public static final String TAGM = "Mag";
	
	static final String TAGA = "Acc";
	static final String TAGB = "Bounds";

	// collision flag
	static final int OBJ_COLLISION_RECT = 1;// for rect collision
	/**
	 * the sign of a collision flag selects bounce or no bounce, and the magnitude selects the
	 * shape: 1 is rect and 2 is circle. Each no-bounce flag is the negative of its shape flag, so
	 * a new shape needs a positive value distinct from 1 and 2 and its own negated partner.
	 */
	static final int OBJ_COLLISION_RECT_NO_BOUNCE = -1;// for rect collision no bounce

	// collision flag
	static final int OBJ_COLLISION_CIRCLE = 2;// for circle collision
	/**
	 * OBJ_COLLISION_BOUNCE is the same value as OBJ_COLLISION_CIRCLE, so a flag comparison cannot
	 * tell the two names apart. Changing the circle value changes this one too.
	 */
	static final int OBJ_COLLISION_BOUNCE = OBJ_COLLISION_CIRCLE;// for circle collision
	/**
	 * defined as the negation of OBJ_COLLISION_CIRCLE, so it follows any change to the circle
	 * value automatically, unlike the rect pair above, which uses literals.
	 */
	static final int OBJ_COLLISION_CIRCLE_NO_BOUNCE = -OBJ_COLLISION_CIRCLE;// for circle collision no bounce

	/**
	 * reference density for ScaleFactor. A screen at 240 dpi gets a factor of exactly 1.0.
	 */
	static final float DPI_RES = 240.0f;
	
	final public static String typeface_name_asset = "fonts/NK_Mono.ttf";

	/**
	 * density relative to the 240 dpi reference in DPI_RES, computed in float: 480 dpi gives 2.0,
	 * 240 gives 1.0 and 160 gives about 0.667. This is a different baseline from getPixelsFromDip,
	 * which divides by 160.
	 */
	public static float ScaleFactor(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi
				/ DPI_RES;
	}

	/**
	 * converts dip to pixels against the Android baseline of 160 dpi, not the 240 reference used
	 * by ScaleFactor. Adding 0.5 before the int cast rounds half up for non-negative input: 10 dip
	 * at 240 dpi gives 15.0 + 0.5, which becomes 15, and 3 dip at 240 dpi gives 4.5 + 0.5, which
	 * becomes 5. The cast truncates toward zero, so negative input does not mirror this: -3 dip at
	 * 240 dpi gives -4.5 + 0.5 = -4.0, which becomes -4. The product is computed in double because
	 * of the 160.0 literal, so large dip values do not overflow int before the cast.
	 */
	public static int getPixelsFromDip(Context context, int dip) {
		return (int) ((float) (dip
				* (float) context.getResources().getDisplayMetrics().densityDpi / 160.0) + 0.5f);
	}

	/**
	 * returns a new Rect and leaves srect unchanged. Each edge is scaled and truncated toward zero
	 * on its own, so the scaled width can differ from the scaled original width: left 1, right 2
	 * at factor 1.5 gives left 1, right 3, a width of 2 instead of 1.5. Negative edges truncate
	 * toward zero as well, not downward. A null srect throws NullPointerException on the first
	 * field read.
	 */
	public static Rect scaleRect(Rect srect, float sfx, float sfy) {
		Rect rect = new Rect();
		rect.top = (int) (srect.top * sfy);
		rect.left = (int) (srect.left * sfx);
		rect.right = (int) (srect.right * sfx);
		rect.bottom = (int) (srect.bottom * sfy);
		return rect;
	}

	/**
	 * design resolution that the scale factors divide by. Portrait and landscape are the same 600
	 * x 1024 area with the sides swapped.
	 */
	static final float ORIGINAL_WIDTH_PORTRAIT = 600;
	static final float ORIGINAL_HEIGHT_PORTRAIT = 1024;
	static final float ORIGINAL_WIDTH_LANDSCAPE = 1024;
	static final float ORIGINAL_HEIGHT_LANDSCAPE = 600;
	/**
	 * XSIZE and YSIZE are fixed to the landscape design size, 1024 x 600, whatever the current
	 * orientation. The orientation-aware factors are ScaleFactorX and ScaleFactorY.
	 */
	static final float ORIGINAL_XSIZE = (ORIGINAL_WIDTH_LANDSCAPE);
	static final float ORIGINAL_YSIZE = (ORIGINAL_HEIGHT_LANDSCAPE);

	/**
	 * until setRealWidthHeight runs, the real size defaults to the portrait design size, so both
	 * scale factors start at 1.0.
	 */
	static float REAL_WIDTH = ORIGINAL_WIDTH_PORTRAIT;
	static float REAL_HEIGHT = ORIGINAL_HEIGHT_PORTRAIT;

	/**
	 * sizes only arrive as ints through setRealWidthHeight, so the cast returns them unchanged for
	 * any size below 2^24, where float still holds every integer exactly.
	 */
	public static int getRealWidth() {
		return (int) REAL_WIDTH;
	}

	public static int getRealHeight() {
		return (int) REAL_HEIGHT;
	}

	/**
	 * stores the sizes as given, with no check. Zero sizes make both scale factors 0. Passing the
	 * sizes swapped flips the orientation that ScaleFactorX and ScaleFactorY pick. The values are
	 * shared statics, so the last call wins for every caller.
	 */
	public static void setRealWidthHeight(int width, int height) {
		REAL_WIDTH = width;
		REAL_HEIGHT = height;
	}

	// scale factors
	public static float ScaleFactorX(Context context) {
		// orientation is taken as landscape only when the width is strictly greater than the
		// height, and a square screen is treated as portrait. The width is then divided by the
		// matching design width: 1920x1080 gives 1920 / 1024 = 1.875, 1080x1920 gives 1080 / 600 =
		// 1.8, and 800x800 gives 800 / 600 ≈ 1.333. Both sizes are cast to int before the
		// comparison and the division, so any fractional part is dropped first. The result depends
		// only on REAL_WIDTH and REAL_HEIGHT, so it is only correct after setRealWidthHeight has
		// been called with the current screen size.
		return ((int) REAL_WIDTH > (int) REAL_HEIGHT) ? ((int) REAL_WIDTH)
				/ ORIGINAL_WIDTH_LANDSCAPE
				: ((int) REAL_WIDTH) / ORIGINAL_WIDTH_PORTRAIT;
	}

	public static float ScaleFactorY(Context context) {
		// uses the same width-greater-than-height test as ScaleFactorX, so the two factors always
		// agree on orientation. 1920x1080 gives 1080 / 600 = 1.8, 1080x1920 gives 1920 / 1024 =
		// 1.875, and 800x800 gives 800 / 1024 = 0.78125. The X and Y factors differ whenever the
		// screen aspect differs from 1024:600, so anything scaled with both is stretched rather
		// than letterboxed.
		return ((int) REAL_WIDTH > (int) REAL_HEIGHT) ? ((int) REAL_HEIGHT)
				/ ORIGINAL_HEIGHT_LANDSCAPE
				 : ((int) REAL_HEIGHT)
				/ ORIGINAL_HEIGHT_PORTRAIT;
	}

	/**
	 * MAXPRIZE is 5, the same as PRIZE_MAX_CATEGORIES and the number of pp entries each level in
	 * lParamsList lists.
	 */
	static final int MAXPRIZE = 5;
	static final int MAXENEMY = 3;

	/**
	 * hero and gun take the negative kinds (-2 for ENEMY_TYPE0, -1 for ENEMY_TYPE1), as in the
	 * hero and gun entries of lParamsList. The regular kinds ENEMY_TYPE2 to ENEMY_TYPE6 run
	 * contiguously from 0 to 4.
	 */
	static final int ENEMY_TYPE1 = -1;
	static final int ENEMY_TYPE0 = -2;
	static final int ENEMY_TYPE2 = 0;
	static final int ENEMY_TYPE3 = 1;
	static final int ENEMY_TYPE4 = 2;
	static final int ENEMY_TYPE5 = 3;
	static final int ENEMY_TYPE6 = 4;
	/**
	 * ENEMY_LAST_TYPE equals ENEMY_TYPE6 + 1, one past the last regular kind. A new regular kind
	 * should take the value 5 and push this up to 6.
	 */
	public static final int ENEMY_LAST_TYPE = 5;

	static final int PRIZE_CATEGORY_LOW = 0;
	static final int PRIZE_CATEGORY_MID = 1;
	static final int PRIZE_CATEGORY_HIGH = 2;
	static final int PRIZE_CATEGORY_SUPER = 3;
	static final int PRIZE_CATEGORY_AD = 4;
	/**
	 * written as a literal rather than derived, so adding a category after PRIZE_CATEGORY_AD means
	 * raising this by hand to the new last value + 1.
	 */
	static final int PRIZE_MAX_CATEGORIES = 5;// = PRIZE_CATEGORY_AD+1;

	static final int MAX_LIVE = 3;
	
	static final int DEFAULT_LEVEL_TIME = 120;

	/**
	 * message codes. The values are not contiguous (20, 21, 23, 24, 25, then 88, 89, 90), so any
	 * new code must be checked against all of them to stay unique.
	 */
	static final int ADDSCORE = 20;
	static final int DECOXIGEN = 21;
	static final int LEVELOK = 23;
	static final int LEVELFAIL = 24;
	static final int GAMEEND = 25;
	static final int ADDLIVE = 89;
	static final int DELLIVE = 90;
	/**
	 * SETSCORE (88) is listed last but is numerically below ADDLIVE and DELLIVE. Do not assume the
	 * codes are ordered.
	 */
	static final int SETSCORE = 88;

	static final int GAME_END_TIMEOUT = 5;// seconds
	static final int LEVEL_COMPLETE_TIMEOUT = 5;//seconds
	
	/**
	 * HERO (2) and the collect codes, which count down from 100 to 98, stay clear of the 20-25 and
	 * 88-90 message codes above. Note that HERO shares its value with OBJ_COLLISION_CIRCLE,
	 * ENEMY_FALLDOWN and LEVEL_COMPLETE.
	 */
	static final int HERO = 2;
	static final int COLLECT_MOVER_POS = 100;
	static final int COLLECT_MOVER_SPEED1 = 99;
	static final int COLLECT_MOVER_SPEED2 = 98;

	/**
	 * ENEMY_ALIVE is 0, the value every int field holds before it is assigned, so a new enemy
	 * status that is never set reads as alive.
	 */
	static final int ENEMY_KILLED = 1;
	static final int ENEMY_ALIVE = 0;

	static final int ENEMY_FALLDOWN = 2;

	static final float FLYPRIZELIVE = 0.6f;// Time To live virtual enemy

	static final float RADIUS = 100000;

	static final int GAME_END_WAIT = 5;
	/**
	 * GAME_GUN_SHOOT also seeds RES_EXPLODE and RES_BOARD_BACK further down, so changing it shifts
	 * both resource positions, not just this constant.
	 */
	static final int GAME_GUN_SHOOT = 6;
	static final float MAX_DIVE_TIME = 12;

	static final float MAX_SHIELD_SEC = 5.0f;

	/**
	 * equals the max_oxygen of level 1 in lParamsList. Changing one does not change the other.
	 */
	static final float MAX_OXIGEN = 160;
	
	//---------- new level descriptions definitions
	
	public static final int LEVEL_COUNTDOWN   = 0;
	/**
	 * lParamsList uses LEVEL_COUNTDOWN for level 1 and LEVEL_ELIMINATE for level 2. No table entry
	 * uses LEVEL_SURVIVAL.
	 */
	public static final int LEVEL_ELIMINATE   = 1;
	public static final int LEVEL_SURVIVAL    = 2;
	
    // level stop / running states
    static final int LEVEL_STOP = 0;
    /**
     * LEVEL_STOP is 0, the default of an int field, so a state that was never set reads as
     * stopped.
     */
    static final int LEVEL_RUNNING = 1;
    
    // level completion states
    static final int LEVEL_COMPLETE = 2;
    static final int LEVEL_WAIT_COMPLETE = 4;
    /**
     * LEVEL_WAIT_EXPLOSION has the same value, 2, as LEVEL_COMPLETE, so a state variable holding 2
     * compares equal to both. LEVEL_WAIT_COMPLETE is 4 and nothing here uses 3. Check every
     * comparison against these names before renumbering any of them.
     */
    static final int LEVEL_WAIT_EXPLOSION = 2;
    
    // projectile and missed explosion timeout 
    static final int LEVEL_TEXT_TIMEOUT = 1;
    
	static final int LEVEL_AMBIENT_MOVE   = 7;
	/**
	 * the level table. Level num 1 is at index 0 and level num 2 is at index 1, so in this table
	 * index = level num - 1. Every level starts its ep list with the hero (ENEMY_TYPE0, move stile
	 * 0) and then the gun (ENEMY_TYPE1, move stile 5), followed by the regular enemies (move stile
	 * 1). The gun rect of 130x110 matches the gun frame size in apList. In both levels the scale
	 * follows the kind: ENEMY_TYPE2 is 2, ENEMY_TYPE3 is 1.5, ENEMY_TYPE4 is 1.0 and ENEMY_TYPE5
	 * is 0.8. Both levels list the same five prizes, all in PRIZE_CATEGORY_MID, with the genre
	 * given by the PRIZE_CATEGORY_ constants from LOW to AD and worth rising 100, 200, 500, 1000,
	 * 5000. Level 1 sets max_oxygen to 160, the same as MAX_OXIGEN, and level 2 sets it to 0. The
	 * array is final but its elements are not, so its contents can still change.
	 */
	final static LevelParams[] lParamsList = {
        new LevelParams(1, // level num
                        LEVEL_COUNTDOWN, // level kind
                        25, // max_enemy
                        new LevelParams.ep[]{ // enemies desc
                             new LevelParams.ep( // hero
                                                 ENEMY_TYPE0, // enemy kind
                                                 0, // move stile
                                                 69,  // rect width
                                                 73, // rect height
                                                 0, // initial x
                                                 0, // initial y
                                                 1), // scale
                             new LevelParams.ep( // gun
                                                 ENEMY_TYPE1, // enemy kind
                                                 5, // move stile
                                                 130, // rect width
                                                 110, // rect height
                                                 0, // initial x
                                                 0, // initial y
                                                 1), // scale
                             new LevelParams.ep( // enemy1
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 200, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy2
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy3
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 180, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy4
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 -90, // initial x
                                                 30,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy5
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 300, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy6
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 -150, // initial x
                                                 0,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy7
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy8
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 -80, // initial x
                                                 15,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy9
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 -150, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy10
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy11
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 -80, // initial x
                                                 30,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy12
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy13
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 -80, // initial x
                                                 30,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy14
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 180, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy15
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 90, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy16
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 -80, // initial x
                                                 20,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy17
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 80, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy18
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 40, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy19
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 120, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy20
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy21
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 -150, // initial x
                                                 10,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy22
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy23
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -140, // rect width
                                                 140, // rect height
                                                 -150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                        },
                        160, // max_oxygen
                        1, // timeout
                        new LevelParams.pp[]{
                             new LevelParams.pp(
                                                PRIZE_CATEGORY_MID, // prize category
                                                PRIZE_CATEGORY_LOW, // prize genre
                                                100), // worth
                             new LevelParams.pp(
                                                PRIZE_CATEGORY_MID, // prize category
                                                PRIZE_CATEGORY_MID, // prize genre
                                                200),  // worth
                             new LevelParams.pp(
                                                PRIZE_CATEGORY_MID, // prize category
                                                PRIZE_CATEGORY_HIGH, // prize genre
                                                500), // worth
                             new LevelParams.pp(
                                                PRIZE_CATEGORY_MID, // prize category
                                                PRIZE_CATEGORY_SUPER, // prize genre
                                                1000), // worth
                             new LevelParams.pp(
                                                PRIZE_CATEGORY_MID, // prize category
                                                PRIZE_CATEGORY_AD, // prize genre
                                                5000), // worth
                        }),// pp
        new LevelParams(2, // level num
                        LEVEL_ELIMINATE, // level kind
                        143, // max_enemy
                        new LevelParams.ep[]{ // enemies desc
                             new LevelParams.ep( // hero
                                                 ENEMY_TYPE0, // enemy kind
                                                 0, // move stile
                                                 69,  // rect width
                                                 73, // rect height
                                                 0, // initial x
                                                 0, // initial y
                                                 1), // scale
                             new LevelParams.ep( // gun
                                                 ENEMY_TYPE1, // enemy kind
                                                 5, // move stile
                                                 130, // rect width
                                                 110, // rect height
                                                 0, // initial x
                                                 0, // initial y
                                                 1), // scale
                             new LevelParams.ep( // enemy1
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 10, // initial x
                                                 100,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy2
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy3
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 180, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy4
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -90, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy5
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 200, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy6
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 0,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy7
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy8
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 15,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy9
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy10
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy11
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 8,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy12
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy13
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 30,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy14
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 180, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy15
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 90, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy16
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 20,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy17
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 80, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy18
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 40, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy19
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 120, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy20
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy21
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 10,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy22
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy23
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy24
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 80, // initial x
                                                 0,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy25
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy26
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 180, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy27
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -90, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy28
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 200, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy29
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 0,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy30
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy31
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 15,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy32
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy33
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy34
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 5,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy35
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy36
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 30,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy37
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 180, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy38
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 90, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy39
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 20,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy40
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 80, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy41
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 40, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy42
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 120, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy43
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy44
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 10,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy45
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy46
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy47
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 10, // initial x
                                                 100,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy48
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy49
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 180, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy50
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -90, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy51
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 200, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy52
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 0,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy53
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy54
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 15,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy55
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy56
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy57
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 8,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy58
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy59
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 30,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy60
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 180, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy61
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 90, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy62
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 20,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy63
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 80, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy64
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 40, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy65
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 120, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy66
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy67
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 10,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy68
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy69
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy70
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 80, // initial x
                                                 0,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy71
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy72
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 180, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy73
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -90, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy74
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 200, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy75
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 0,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy76
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy77
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 15,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy78
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy79
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy80
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 5,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy81
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy82
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 30,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy83
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 180, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy84
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 90, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy85
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 20,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy86
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 80, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy87
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 40, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy88
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 120, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy89
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy90
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 10,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy91
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy92
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy93
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 10, // initial x
                                                 100,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy94
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy95
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 180, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy96
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -90, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy97
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 200, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy98
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 0,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy99
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy100
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 15,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy101
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy102
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy103
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 8,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy104
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy105
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 30,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy106
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 180, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy107
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 90, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy108
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 20,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy109
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 80, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy110
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 40, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy111
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 120, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy112
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy113
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 10,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy114
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy115
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy116
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 80, // initial x
                                                 0,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy117
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy118
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 180, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy119
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -90, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy120
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 200, // initial x
                                                 20,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy121
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 0,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy122
                                                 ENEMY_TYPE2, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 2), // scale
                             new LevelParams.ep( // enemy123
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 15,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy124
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy125
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy126
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 5,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy127
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy128
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 30,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy129
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 180, // initial x
                                                 10,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy130
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 90, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy131
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 20,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy132
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 80, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy133
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 40, // initial x
                                                 10,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy134
                                                 ENEMY_TYPE4, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 120, // initial x
                                                 0,  // initial y
                                                 1.0f), // scale
                             new LevelParams.ep( // enemy135
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy136
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 10,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy137
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy138
                                                 ENEMY_TYPE5, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -150, // initial x
                                                 -5,  // initial y
                                                 0.8f), // scale
                             new LevelParams.ep( // enemy139
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 -80, // initial x
                                                 8,  // initial y
                                                 1.5f), // scale
                             new LevelParams.ep( // enemy140
                                                 ENEMY_TYPE3, // enemy kind
                                                 1, // move stile
                                                 -200, // rect width
                                                 200, // rect height
                                                 100, // initial x
                                                 20,  // initial y
                                                 1.5f), // scale
                        },
                        0, // max_oxygen
                        1, // timeout
                        new LevelParams.pp[]{
                             new LevelParams.pp(
                                                PRIZE_CATEGORY_MID, // prize category
                                                PRIZE_CATEGORY_LOW, // prize genre
                                                100), // worth
                             new LevelParams.pp(
                                                PRIZE_CATEGORY_MID, // prize category
                                                PRIZE_CATEGORY_MID, // prize genre
                                                200),  // worth
                             new LevelParams.pp(
                                                PRIZE_CATEGORY_MID, // prize category
                                                PRIZE_CATEGORY_HIGH, // prize genre
                                                500), // worth
                             new LevelParams.pp(
                                                PRIZE_CATEGORY_MID, // prize category
                                                PRIZE_CATEGORY_SUPER, // prize genre
                                                1000), // worth
                             new LevelParams.pp(
                                                PRIZE_CATEGORY_MID, // prize category
                                                PRIZE_CATEGORY_AD, // prize genre
                                                5000), // worth
                        }),// pp
	};// of lParamsList
	
	static final float MAP_ZOOM_X = 8.0f;
	static final float MAP_ZOOM_Y = 4.475f;
	static final float MAP_ZOOM_Z = 3.0f;

    // resources IDs

        // game sounds
	static final LinkedHashMap<String, Integer> game_sounds = new LinkedHashMap<String, Integer>()
	{{
			// LinkedHashMap iterates in insertion order, so the sounds come out from SOUND_GUN to
			// SOUND_ADD exactly as listed. Reordering these lines changes that order. Putting an
			// existing key again replaces its resource id but keeps its original position. final
			// fixes only the reference, so entries can still be added or removed at runtime. get
			// with a key that is not listed here returns null.
			put("SOUND_GUN",    com.fenterix.theshooterfree.R.raw.gun);
			put("SOUND_LEND",   com.fenterix.theshooterfree.R.raw.lend);
			put("SOUND_OOH",    com.fenterix.theshooterfree.R.raw.ooh);
			put("SOUND_DZAN",   com.fenterix.theshooterfree.R.raw.dzan);
			put("SOUND_RELOAD", com.fenterix.theshooterfree.R.raw.reload);
			put("SOUND_ADD",    com.fenterix.theshooterfree.R.raw.ad);
		}};

    // explode
    public static int RES_EXPLODE = GAME_GUN_SHOOT;
    /**
     * RES_EXPLODE (6) and RES_BOARD_BACK (7) equal the positions of the "expla.png" and
     * "back_board.png" entries in apList below (0 mer, 1 piga, 2-4 hero1-hero3, 5 gun, 6 expla, 7
     * back_board). Inserting, removing or reordering apList entries moves those positions, so
     * these values, and GAME_GUN_SHOOT they are built from, have to move with them. heroImages
     * lists piga, hero1, hero2, hero3 in the same order as apList positions 1 to 4, so hero image
     * n sits at apList position n + 1. Both RES_ fields are plain statics, not final, so any code
     * can reassign them and every later reader sees the new value.
     */
    public static int RES_BOARD_BACK = GAME_GUN_SHOOT + 1;
    // heroes images
    final static Integer[] heroImages = new Integer[]
        {
            com.fenterix.theshooterfree.R.drawable.piga,
            com.fenterix.theshooterfree.R.drawable.hero1,
            com.fenterix.theshooterfree.R.drawable.hero2,
            com.fenterix.theshooterfree.R.drawable.hero3
        };

    // animation parameters for every sprite resource
    public static com.fenterix.resources.AnimationParams[] apList = new com.fenterix.resources.AnimationParams[]{
            // enemy0 move
            new com.fenterix.resources.AnimationParams(com.fenterix.theshooterfree.R.drawable.mer,
                    2, 1, 0, 1, 0,0, 1, "mer.png"),
            // piga
            new com.fenterix.resources.AnimationParams(com.fenterix.theshooterfree.R.drawable.piga,
                            1, 1, 6, 8, 70,70, 1, "piga.png"),
            new com.fenterix.resources.AnimationParams(com.fenterix.theshooterfree.R.drawable.hero1, 1, 1, 24, 16, 70, 70, 1, "hero1.png"), // hero1
            new com.fenterix.resources.AnimationParams(com.fenterix.theshooterfree.R.drawable.hero2, 1, 1, 6, 10, 70, 53, 1, "hero2.png"), // hero2
            new com.fenterix.resources.AnimationParams(com.fenterix.theshooterfree.R.drawable.hero3, 1, 1, 6, 20, 70, 70, 1, "hero3.png"), // hero3
            // gun
            new com.fenterix.resources.AnimationParams(com.fenterix.theshooterfree.R.drawable.gun,
                    2, 1, 20, 8, 130,110, 1, "gun.png"),
            new com.fenterix.resources.AnimationParams(com.fenterix.theshooterfree.R.drawable.expla,
                    2, 1, 20, 5, 70,70, 0, "expla.png"),
            new com.fenterix.resources.AnimationParams(com.fenterix.theshooterfree.R.drawable.back_board,
                    1, 0, 0, 1, 0,0, 1, "back_board.png"),
        };

}// GameConst
