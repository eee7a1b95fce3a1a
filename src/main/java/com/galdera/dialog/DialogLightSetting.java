/*
 * Edits the stored settings of one light, picked by the num string given to the constructor. Three
 * spinners, a name field and an image button are filled from Login.share, and each change is
 * written back at once through Login.editor under a key built as a Set.Preferences prefix plus
 * num. The image button opens DialogLightSettingButton, which stores the chosen picture and
 * updates this dialog's button itself. Spinner selections are stored as list positions, not as
 * label text.
 */
package com.galdera.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdera.activity.Login;
import com.galdera.tool.Set;

import u.best.R;

public class DialogLightSetting extends AlertDialog implements AdapterView.OnItemSelectedListener, View.OnClickListener{
	/**
	 * Indexed by the stored image position, both here and in DialogLightSettingButton, so a stored
	 * value must stay between 0 and 19.
	 */
	public final static Integer[] imageMap = {
		R.drawable.basemap00_power,
		R.drawable.basemap01_power_square,
		R.drawable.basemap02_volume_up,
		R.drawable.basemap03_volume_down,
		R.drawable.basemap04_light_open,
		R.drawable.basemap05_auto_light,
		R.drawable.basemap06_context_brightness,
		R.drawable.basemap07_context_starlight,
		R.drawable.basemap08_context_soft,
		R.drawable.basemap09_context_dance,
		R.drawable.basemap10_context_sing,
		R.drawable.basemap11_main_lamp,
		R.drawable.basemap12_left_lamp,
		R.drawable.basemap13_right_lamp,
		R.drawable.basemap14_floor_lamp,
		R.drawable.basemap15_dressing_table_lamp,
		R.drawable.basemap16_bathroom_lamp,
		R.drawable.basemap17_mode_rest,
		R.drawable.basemap18_mode_metting,
		R.drawable.basemap19_service
	};
	Context context;
	TextView textLinkFunction, textLinkID, textName, textCtrlCode;
	Spinner spLinkFunction, spLinkID, spCtrlCode;
	String[] arrayId, arrayFunction = 
		{
			"0x00 未使用",
			"0x01 關閉群組",
			"0x02 硬體開關",
			"0x03 軟體開關",
			"0x04 IR 輸出",
			"0x05 IR 群組",
			"0x06",
			"0x07",
			"0x08",
			"0x09",
			"0x0A",
			"0x0B",
			"0x0C",
			"0x0D",
			"0x0E",
			"0x0F",
		}, 
		arrayCtrlCode = {
			"00 關",
			"01 開",
			"02 開/關",
			"03 三段調光",
			"04",
			"05",
			"06 調光 +",
			"07 調光 -"
		};
	EditText editName;
	ImageButton baseMapSelector;
	/**
	 * Suffix for every preference key, so each light keeps its own values, for example Function +
	 * "3" for light 3.
	 */
	String num = "";
	public DialogLightSetting(Context context, String num) {
		super(context);
		this.context	= context;
		this.num = num;
		// A ColorDrawable of 0 is fully transparent, so only the inflated layout shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		arrayId = arrayHexDeclare(256);
		setTitle(context.getString(R.string.Dialog_LightControl_Light) + num);
		setDialog();
		onSpinnerListener(arrayFunction, spLinkFunction);
		onSpinnerListener(arrayId, spLinkID);
		onSpinnerListener(arrayCtrlCode, spCtrlCode);
		baseMapSelector.setOnClickListener(this);
		// The watcher is attached before setPreferencesText sets the text, so that setText fires
		// onTextChanged and commits the shown name, writing the default name for a light that had
		// none stored.
		editName.addTextChangedListener(textWatcher);
		setPreferencesText();
		// Puts the cursor after the loaded name.
		editName.setSelection(editName.getText().length());
	}
	private void setDialog(){		
		View view = getLayoutInflater().inflate(R.layout.dialog_light_control_setting, null);
		findViews(view);
		setView(view);
		// An AlertDialog button closes the dialog after its listener runs, so the empty listener
		// is enough to close it.
		setButton(DialogInterface.BUTTON_NEUTRAL, "關閉", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
	}
	/**
	 * Builds uppercase hex labels without padding, for example 10 gives "0xA" and 255 gives
	 * "0xFF"; with 256 the list covers each byte value.
	 */
	private String[] arrayHexDeclare(int arrayCount){
		String[] array = new String[arrayCount];
		for( int i = 0 ; i < arrayCount ;  i++){
			array[i] = "0x" + Integer.toHexString(i).toUpperCase();
		}
		return array;
	}
	private void findViews(View view){
		textLinkFunction	= (TextView) view.findViewById(R.id.Dialog_LightControl_TextView_LinkFunction);
		textLinkID			= (TextView) view.findViewById(R.id.Dialog_LightControl_TextView_LinkID);
		textName			= (TextView) view.findViewById(R.id.Dialog_LightControl_TextView_Name);
		textCtrlCode		= (TextView) view.findViewById(R.id.Dialog_LightControl_TextView_CtrlCode);
		spCtrlCode			= (Spinner) view.findViewById(R.id.Dialog_LightControl_Spinner_CtrlCode);
		spLinkFunction		= (Spinner) view.findViewById(R.id.Dialog_LightControl_Spinner_LinkFunction);
		spLinkID			= (Spinner) view.findViewById(R.id.Dialog_LightControl_Spinner_LinkID);
		editName			= (EditText) view.findViewById(R.id.Dialog_LightControl_EditText_Name);
		baseMapSelector		= (ImageButton) view.findViewById(R.id.Dialog_LightControl_ImageButton_Pos);
	}
	private void onSpinnerListener(String[] array, Spinner spinner){
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, array);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
	}
	private void setPreferencesText(){
		// Default 0 selects the first entry when nothing is stored; the listeners are already
		// attached, so a selection event here writes back the same stored index.
		spLinkFunction.setSelection(Login.share.getInt(Set.Preferences.Function + num, 0));
		spLinkID.setSelection(Login.share.getInt(Set.Preferences.ID + num, 0));
		spCtrlCode.setSelection(Login.share.getInt(Set.Preferences.ControlCode + num, 0));
		editName.setText(Login.share.getString(Set.Preferences.Name + num, context.getString(R.string.Dialog_LightControl_Light) + num));
		// The stored position picks the drawable from imageMap; with no stored value the first
		// image is shown.
		baseMapSelector.setImageDrawable(context.getResources().getDrawable(imageMap[Login.share.getInt(Set.Preferences.ImgPos + num, 0)]));
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// One listener serves all three spinners, so the source spinner decides which key gets the
		// position.
		if( parent == spLinkFunction ){
			Login.editor.putInt(Set.Preferences.Function + num, position).commit();
		}else if( parent == spLinkID ){
			Login.editor.putInt(Set.Preferences.ID + num, position).commit();
		}else if( parent == spCtrlCode ){
			Login.editor.putInt(Set.Preferences.ControlCode + num, position).commit();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	TextWatcher textWatcher = new TextWatcher() {		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Login.editor.putString(Set.Preferences.Name + num, s + "").commit();
		}		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {}
	};
	@Override
	public void onClick(View v) {
		if( v == baseMapSelector ){
			new DialogLightSettingButton(context, num, baseMapSelector).show();
		}
	}
}
