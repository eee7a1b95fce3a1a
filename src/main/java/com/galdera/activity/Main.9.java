package com.galdera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdera.anim.Animation_ClickSong;
import com.galdera.database.DB;
import com.galdera.tool.Records;
import com.galdera.tool.Set;
import com.galdera.view.MyPinyinButton;

import u.best.R;

public class Main extends Activity implements OnClickListener
{
	public static Context context;
	public static DB db = new DB();
	private Animation_ClickSong anim;
	private FrameLayout e;
	private ListView main_List;
	Resources res;
	private String singer;
	private SingerAdapter singerAdapter;
	private TextView title_pinyin;
	private pinyinBtnView pinyinBtn;
	private Records record;

	public class pinyinBtnView
	{
		private void DB_song_Idx()
		{
			BtnSet_INVISIBLE();
			// true selects the song index, false the singer index.
			db.pinyinButtonView(true);
			showBtn();

		}

		private void DB_singer_Idx()
		{
			BtnSet_INVISIBLE();
			db.pinyinButtonView(false);
			showBtn();
		}

		/**
		 * Square buttons take the pressed image; others take it as background. The button is
		 * disabled.
		 */
		private void setBtnClose(MyPinyinButton btn, boolean square)
		{
			if (square)
			{
				btn.setImageResource(R.drawable.pinyin_button2_press);
			}
			else
			{
				btn.setBackgroundResource(R.drawable.pinyin_button2_press);
			}
			btn.setTextColor(Color.BLACK);
			btn.setEnabled(false);
		}

		private void setBtnOpen(MyPinyinButton btn, boolean square)
		{
			if (square)
			{
				btn.setImageResource(R.drawable.pinyin_button2);
			}
			else
			{
				btn.setBackgroundResource(R.drawable.pinyin_button2);
			}
			btn.setTextColor(Color.WHITE);
			btn.setEnabled(true);
		}
	}

	private class SingerAdapter extends BaseAdapter
	{
		ViewHolder_list holder;
		OnClick onClick = null;

		private LayoutInflater mInflater;

		public SingerAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			return Set.ListItem.size();
		}

		public Object getItem(int position)
		{
			// Always null; rows read Set.ListItem directly.
			return null;
		}

		public long getItemId(int position)
		{
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				holder = new ViewHolder_list();

				convertView = mInflater.inflate(R.layout.custom_list, null);
				LinearLayout custom_list_layout = (LinearLayout) convertView.findViewById(R.id.custom_list_layout);
				changeViewList(custom_list_layout);

				holder.number = (TextView) convertView.findViewById(R.id.tv01);

				holder.song = (TextView) convertView.findViewById(R.id.tv02);

				holder.singer1 = (TextView) convertView.findViewById(R.id.singer1);

				holder.singer2 = (TextView) convertView.findViewById(R.id.singer2);

				holder.midi = (ImageView) convertView.findViewById(R.id.midi);

				holder.mp3 = (ImageView) convertView.findViewById(R.id.mp3);

				holder.mtv = (ImageView) convertView.findViewById(R.id.mtv);

				holder.c_insert = (FrameLayout) convertView.findViewById(R.id.list_Insert);

				onClick = new OnClick(holder);

				if (Set.landscape)
				{

					holder.singer1.setOnClickListener(onClick);

					holder.singer2.setOnClickListener(onClick);

					holder.c_insert.setOnClickListener(onClick);

					// Keyed tags need resource ids as keys; the R.id values of the row's own views
					// qualify. All three keys store the same OnClick.
					convertView.setTag(holder.singer1.getId(), onClick);
					convertView.setTag(holder.singer2.getId(), onClick);
					convertView.setTag(holder.c_insert.getId(), onClick);

					// A new row's listener only gets its position in landscape, and only there are
					// the click listeners attached.
					onClick.setPosition(position);

				}

				// The plain tag holds the holder and is separate from the keyed tags.
				convertView.setTag(holder);

			}
			else
			{
				holder = (ViewHolder_list) convertView.getTag();

				if (Set.landscape)
				{
					// All three keys return the listener stored when the row was created, so the
					// last lookup gives that same object.
					onClick = (OnClick) convertView.getTag(holder.singer1.getId());
					onClick = (OnClick) convertView.getTag(holder.singer2.getId());
					onClick = (OnClick) convertView.getTag(holder.c_insert.getId());
					// A recycled row keeps its old listener, so the position must be reset here or
					// clicks would act on the row's previous item.
					onClick.setPosition(position);
				}

			}

			// Each row map needs non-null "Number", "Song", "Singer1" and "Singer2" values.
			holder.number.setText(Set.ListItem.get(position).get("Number").toString());

			holder.song.setText(Set.ListItem.get(position).get("Song").toString());

			holder.singer1.setText(Set.ListItem.get(position).get("Singer1").toString());

			holder.singer2.setText(Set.ListItem.get(position).get("Singer2").toString());

			// These map values must be Boolean; a missing key unboxes null and throws.
			if ((Boolean) Set.ListItem.get(position).get("midi"))
			{
				holder.midi.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.midi.setVisibility(View.INVISIBLE);
			}

			if ((Boolean) Set.ListItem.get(position).get("mp3"))
			{
				holder.mp3.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.mp3.setVisibility(View.INVISIBLE);
			}

			if ((Boolean) Set.ListItem.get(position).get("mtv"))
			{
				holder.mtv.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.mtv.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		class OnClick implements OnClickListener
		{
			ViewHolder_list holder;
			int position;

			public OnClick(ViewHolder_list holder)
			{
				this.holder = holder;
			}

			public void setPosition(int position)
			{
				this.position = position;
			}

			public void onClick(View v)
			{
				if (v == holder.c_insert)
				{
					Log.e("", "Insert Button");

					View vp = (View) v.getParent();
					// Negated bottom edge of the row, so the song animates upward.
					int toY = -vp.getBottom();
					// Integer division runs first: a width of 720 gives 6 * 25 = 150, and any
					// width under 120 gives 0.
					int toX = (Set.width / 120) * 25;
					SongType(position, (byte) 2, vp, toX, toY, position);

					// Inserting a song clears the typed pinyin, its title and the button filter.
					Set.pinyin.delete(0, Set.pinyin.length());

					title_pinyin.setText("");

					pinyinBtn.BtnSet_VISIBLE();
				}
				else if (v == holder.singer1)
				{
					Log.e("", "Singer1 Button");
					// An empty singer name makes the click do nothing.
					if (!Set.ListItem.get(position).get("Singer1").equals(""))
					{
						singer = "" + Set.ListItem.get(position).get("Singer1");

						// Runs before Set.clearList() and the singer query replace the list
						// contents.
						record.saveList(position);

						// No message is shown when Set.choice is 3.
						if (Set.choice != 3) anim.showMessage(res.getString(R.string.recordPage));

						Set.clearList();

						db.Singer(singer);
						mainList();

						// A new adapter is set rather than refreshing the old one, so rows rebind
						// to the reloaded Set.ListItem.
						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(singerAdapter);

						Set.isClickSinger = true;
						Set.isSingerList = false;
					}
				}
				else if (v == holder.singer2)
				{
					if (!Set.ListItem.get(position).get("Singer2").equals(""))
					{
						singer = "" + Set.ListItem.get(position).get("Singer2");

						record.saveList(position);

						if (Set.choice != 3) anim.showMessage(res.getString(R.string.recordPage));

						Set.clearList();

						db.Singer(singer);
						mainList();

						singerAdapter = new SingerAdapter(Main.this);
						main_List.setAdapter(singerAdapter);

						Set.isClickSinger = true;
						Set.isSingerList = false;
						return;
					}
				}
			}

		}

	}

	private class SingerNameAdapter extends BaseAdapter
	{

		private LayoutInflater mInflater;

		public SingerNameAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			return Set.ListSinger.size();
		}

		public Object getItem(int position)
		{
			return Set.ListSinger.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder_list holder;

			if (convertView == null)
			{
				holder = new ViewHolder_list();

				convertView = mInflater.inflate(R.layout.custom_singername, null);
				LinearLayout custom_singerName_list = (LinearLayout) convertView.findViewById(R.id.custom_singerName_list);
				changeViewList(custom_singerName_list);

				holder.number = (TextView) convertView.findViewById(R.id.singerName);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder_list) convertView.getTag();
			}

			// String concatenation turns a null entry into "null" instead of throwing.
			holder.number.setText(""
				+ Set.ListSinger.get(position));

			return convertView;
		}
	}

	static class ViewHolder_list
	{
		private TextView number;
		private TextView song;
		private TextView singer1;
		private TextView singer2;
		private ImageView midi;
		private ImageView mp3;
		private ImageView mtv;
		private FrameLayout c_insert;
	}

	static class ViewHolder_listed
	{
		private TextView number;
		private TextView song;
		private TextView singer1;
		private TextView singer2;
		private ImageView midi;
		private ImageView mp3;
		private ImageView mtv;
		private FrameLayout c_insert;
		private FrameLayout c_delete;
	}

}
