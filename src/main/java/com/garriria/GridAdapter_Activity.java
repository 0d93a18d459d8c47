package com.garriria;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter of the home grid. MainActivity's layout listener sets the column count and the tile
 * height once the grid width is known.
 */
public class GridAdapter_Activity extends ArrayAdapter<GridItem_Activity> {
	int layoutResourceId;
	// 0 until the grid is sized
	private int mNumColumns = 0;
	private int mItemHeight = 0;

	public GridAdapter_Activity(Context context, int layoutResourceId,
			ArrayList<GridItem_Activity> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		// Square tiles: the height matches the column width.
		if (mItemHeight > 0) {
			row.getLayoutParams().height = mItemHeight;
		}
		GridItem_Activity item = getItem(position);
		((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.image);
		((TextView) row.findViewById(R.id.item_title)).setText(item.title);
		return row;
	}

	public int getNumColumns() {
		return mNumColumns;
	}

	public void setNumColumns(int numColumns) {
		mNumColumns = numColumns;
	}

	public void setItemHeight(int height) {
		if (height == mItemHeight) {
			return;
		}
		mItemHeight = height;
		notifyDataSetChanged();
	}
}
