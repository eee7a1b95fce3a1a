/*
 * Fills a grid with one cell per entry of the static array DialogLightSetting.imageMap. The count,
 * the item and the view all read that shared array by position, so a grid position is also the
 * array index, and each cell's ImageView shows the drawable resource stored at that index.
 */
package com.galdera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galdera.dialog.DialogLightSetting;

import u.best.R;

/**
 * 燈光底圖選擇表格<br>
 * 位置即 DialogLightSetting.imageMap 的索引
 */
public class GridViewAdapterLightControl extends BaseAdapter {
	private LayoutInflater inflater;

	public GridViewAdapterLightControl(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return DialogLightSetting.imageMap.length;
	}

	@Override
	public Object getItem(int position) {
		return DialogLightSetting.imageMap[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its inflated layout and only gets a new image below; inflating
		// with attachToRoot false leaves adding the view to the grid.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.light_gridview_basemap, parent, false);
		((ImageView) convertView.findViewById(R.id.light_gridview_basemap)).setImageResource(DialogLightSetting.imageMap[position]);
		return convertView;
	}
}
