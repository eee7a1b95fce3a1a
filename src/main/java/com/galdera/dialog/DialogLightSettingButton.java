/*
 * Shows a grid of button images for one light and stores the tapped one. The grid position is
 * saved under Set.Preferences.ImgPos plus the light's number, then used as an index into
 * DialogLightSetting.imageMap to update the ImageButton passed in by the caller, and the dialog
 * closes. The grid's order must therefore match imageMap.
 */
package com.galdera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.galdera.activity.Login;
import com.galdera.adapter.GridViewAdapterLightControl;
import com.galdera.tool.Set;

import u.best.R;

public class DialogLightSettingButton extends Dialog implements AdapterView.OnItemClickListener {
	Context context;
	GridView gridViewButtonImage;
	GridViewAdapterLightControl gridViewAdapter;
	/**
	 * Belongs to the calling dialog; changing its drawable here updates that dialog directly.
	 */
	ImageButton baseMapSelector;
	String ctrlNum;
	public DialogLightSettingButton(Context context, String num, ImageButton baseMapSelector) {
		super(context);
		this.context = context;
		this.baseMapSelector = baseMapSelector;
		ctrlNum = num;		
		setContentView(R.layout.dialog_light_control_setting_button_image);
		findViews();
		initial();
	}

	private void findViews() {
		gridViewButtonImage = (GridView) findViewById(R.id.Dialog_LightControl_GridView_BaseMapSelector);
	}
	
	private void initial(){
		gridViewAdapter = new GridViewAdapterLightControl(context);
		gridViewButtonImage.setAdapter(gridViewAdapter);
		setTitle();
		setOnListener();
	}
	
	private void setTitle() {
		setTitle("圖片選擇");
	}
	
	private void setOnListener() {
		gridViewButtonImage.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String key = Set.Preferences.ImgPos + ctrlNum;
		// Saved before the button is updated, so reopening the settings dialog shows the same
		// image.
		Login.editor.putInt(key, position).commit();
		baseMapSelector.setImageDrawable(context.getResources().getDrawable(DialogLightSetting.imageMap[position]));
		dismiss();
	}
}
