package com.garriria;

import android.graphics.Bitmap;

/**
 * One tile of the home grid: the song's picture and its title.
 */
public class GridItem_Activity {
	final Bitmap image;
	final String title;

	public GridItem_Activity(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}
}
