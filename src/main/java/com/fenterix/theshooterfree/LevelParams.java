/*
 * Plain data describing one level, built inside the package and read by Level. ep holds one enemy
 * entry: type, image, vertical bounds (-1 meaning the screen edge, or width and height for shooter
 * types -2 and -1), minimum speeds and zoom. pp holds one prize entry.
 */
package com.fenterix.theshooterfree;

public class LevelParams {

	public int LevelID;
	public int LevelMode;
	/**
	 * Level uses this count only when it is built with no positive extraEnemies.
	 */
	public int EnemyCount;
	public int MaxLevelPrizes;
	public int MaxViewablePrizes;
	public ep[] EnemyListParams;
	public pp[] PrizeParams;


	LevelParams (int levelID, int levelMode, int enemyCount, ep[] enemyParams, int maxLevelPrizes,
				 int maxViewablePrizes, pp[] prizeParams) {

		this.LevelID = levelID;
		this.LevelMode = levelMode;
		this.EnemyCount = enemyCount;
		this.EnemyListParams = enemyParams;
		this.MaxLevelPrizes = maxLevelPrizes;
		this.MaxViewablePrizes = maxViewablePrizes;
		this.PrizeParams = prizeParams;

	}

	// enemy parameters
	public static class ep {
		int enemy_image_id;
		int enemy_type;
		int high_bound;
		int low_bound;
		float min_speed_x;
		float min_speed_y;
		float zoom;

			ep (int enemy_type, int enemy_image_id, int high_bound, int low_bound, float min_speed_x,
						 float min_speed_y, float zoom) {

			this.enemy_type = enemy_type;
			this.enemy_image_id = enemy_image_id;
			this.high_bound = high_bound;
			this.low_bound = low_bound;
			this.min_speed_x = min_speed_x;
			this.min_speed_y = min_speed_y;
			this.zoom = zoom;

		}
	}

	// prize parameters
	public static class pp {
		int pic_id;
		int prize_category;
		int prize;

		pp (int pic_id, int prize_category, int prize) {
			this.pic_id = pic_id;
			this.prize = prize;
			this.prize_category = prize_category;
		}

	}
}
