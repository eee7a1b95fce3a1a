package com.galdera.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdera.anim.Animation_ClickSong;
import com.galdera.command.KaraokeCommand;
import com.galdera.dialog.DialogLightSetting;
import com.galdera.tool.Set;
import com.galdera.view.LightButton;
import java.util.HashMap;

import u.best.R;

public class Main extends Activity implements View.OnClickListener {
    public static Context context;
    private Animation_ClickSong anim;
    private TextView message;
    private com.galdera.command.KaraokeCommand karaCommand = new com.galdera.command.KaraokeCommand();
    private FrameLayout Button_Pinyin;
    private FrameLayout frame;

    static class ViewHolder_list {
        private FrameLayout c_insert;
        private ImageView midi;
        private ImageView mp3;
        private ImageView mtv;
        private TextView number;
        private TextView singer1;
        private TextView singer2;
        private TextView song;
    }

    private void Hvga_changeViewList(ViewGroup viewGroup) {
        // Hvga_ adjust button font_ size
        int FontSize = adjustFontSize();
        // Base size from adjustFontSize, then raised by screen size. If both sides are 950 or less
        // and either side is over 750, add 2. If either side is over 950, add 5. For example,
        // 1024x600 gives +5.
        if (Set.width <= 950 && Set.height <= 950) {
            if (Set.width > 750 || Set.height > 750) {
                FontSize += 2;
            }
        } else {
            FontSize += 5;
        }
        // Walks the whole view tree recursively.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                Hvga_changeViewList((ViewGroup) v);
            } else if (v instanceof Button) {
                if (Set.width <= 950 && Set.height <= 950) {
                    // On smaller screens only the search and clear buttons get the extra 5. On
                    // larger screens every button does.
                    if (v.getId() == R.id.port_search || v.getId() == R.id.port_clear) {
                        // 設定文字大小
                        // Set the size of text
                        ((Button) v).setTextSize(Set.TYPED_UNIT_SP, FontSize + 5);
                    } else {
                        ((Button) v).setTextSize(Set.TYPED_UNIT_SP, FontSize);
                    }
                } else {
                    ((Button) v).setTextSize(Set.TYPED_UNIT_SP, FontSize + 5);
                }
            } else if (v instanceof EditText) {
                // Other EditTexts keep their layout size.
                if (v.getId() == R.id.Search_Song_Singer) {
                    ((EditText) v).setTextSize(Set.TYPED_UNIT_SP, FontSize + 2);
                }
            } else if (v instanceof TextView) {
                // 設定文字大小
                // Set text font_ size

                if (v.getId() == R.id.tv02) {
                    ((TextView) v).setTextSize(Set.TYPED_UNIT_SP, FontSize + 3);
                } else if (v.getId() == R.id.tv01) {
                    ((TextView) v).setTextSize(Set.TYPED_UNIT_SP, FontSize);
                } else if (v.getId() == R.id.singer1) {
                    ((TextView) v).setTextSize(Set.TYPED_UNIT_SP, FontSize);
                } else if (v.getId() == R.id.singer2) {
                    ((TextView) v).setTextSize(Set.TYPED_UNIT_SP, FontSize);
                } else {
                    ((TextView) v).setTextSize(Set.TYPED_UNIT_SP, FontSize - 2);

                }
            }

        }
    }
    public int adjustFontSize() {


        int dpi = Set.dpi;
        // large is the longer screen side.
        int large = Set.width > Set.height ? Set.width : Set.height;
        if (large > 500) {

            // Higher densities add a bigger share of the long side to the divisor, which gives a
            // smaller font.
            if (Set.densityDpi <= 120) {
                dpi = Set.dpi + large / 8;
            } else if (Set.densityDpi <= 160) {
                dpi = Set.dpi + large / 6;
            } else if (Set.densityDpi <= 240) {
                dpi = Set.dpi + large / 3;
            } else if (Set.densityDpi <= 320) {
                dpi = Set.dpi + large / 2;
            } else {
                dpi = Set.dpi + large / 2;
            }
        }
        // Example: 800x480 at densityDpi 160 with Set.dpi 160 gives dpi = 160 + 800/6 = 293, so
        // fontSize = (int)(8000 / 453) = 17.
        int fontSize = (int) ((10f * large / (Set.densityDpi + dpi)));
        int l = Set.width > Set.height ? Set.width : Set.height;
        int s =  Set.width < Set.height ? Set.width : Set.height;
        // Nearly square screens get a smaller font
        if (((float) s/l) > 0.7) {
            fontSize -=4;
        }
        // The clamp comes after the square-screen reduction, so the result is always between 10
        // and 26 before Set.eng_size is added.
        if (fontSize < 10) {
            return 10 + Set.eng_size;
        } else if (fontSize > 26) {
            return 26 + Set.eng_size;
        } else {
            return fontSize + Set.eng_size;
        }
    }
    class Click_song {
        /**
         * Message codes for HandlerUiTask.handleMessage, sent from SendSongId.updateUi.
         */
        final int ANIM = 1;
        final int ANIM_MSG_ERROR = 2;
        final int LIST_ReFresh = 3;

        SendSongId sendId;
        long time = 0;

        /**
         * 發送ID
         */
        private void send(int ID, byte choice, View view, int toX, int toY, int position) {
            // Calls closer than 500 ms apart are dropped and logged. The timestamp is updated even
            // when a running SendSongId then causes the request to be skipped.
            if ((System.currentTimeMillis() - time) > 500) {
                // Record the time of this send
                time = System.currentTimeMillis();
                if (!Set.demo) {
                    // Only one SendSongId runs at a time. A request made while one is still
                    // running is dropped without notice.
                    if (sendId == null || sendId.getRunning() == false) {
                        sendId = new SendSongId(ID, choice, view, toX, toY, position);
                        sendId.start();
                        // Blocks the calling thread, polling every 100 ms, until the command
                        // socket thread stops running.
                        while (KaraokeCommand.socketThread.getRunning()) {
                            SystemClock.sleep(100);
                        }
                    }
                } else {
                    // Demo mode sends nothing and only plays the animation. Choices 3 and 4 have
                    // no demo branch, so they do nothing here.
                    String temp;
                    switch (choice) {
                        case 1:
                            // position must index Set.ListItem, and that entry must hold a "Song"
                            // value, or this line throws.
                            temp = getResources().getString(
                                    R.string.order_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                        case 2:
                            temp = getResources().getString(
                                    R.string.order_insert_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                        case 5:
                            temp = getResources().getString(
                                    R.string.order_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                        case 6:
                            temp = getResources().getString(
                                    R.string.order_insert_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                    }
                }
            } else {
                Log.e("", "輸入太快");
            }
        }

        private void sendAndTypeNum(int ID, byte choice, View view,
                                    int toX, int toY, int position, int typeNum) {
            // Same throttle and single-thread rule as send(), but typeNum is forwarded for the
            // singer-based choices 5 and 6.
            if ((System.currentTimeMillis() - time) > 500) {
                // Record the time of this send
                time = System.currentTimeMillis();
                if (!Set.demo) {
                    if (sendId == null || sendId.getRunning() == false) {
                        sendId = new SendSongId(ID, choice, view, toX, toY, position, typeNum);
                        sendId.start();
                        while (KaraokeCommand.socketThread.getRunning()) {
                            SystemClock.sleep(100);
                        }
                    }
                } else {
                    String temp;
                    switch (choice) {
                        case 1:
                            temp = getResources().getString(
                                    R.string.order_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                        case 2:
                            temp = getResources().getString(
                                    R.string.order_insert_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                        case 5:
                            temp = getResources().getString(
                                    R.string.order_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                        case 6:
                            temp = getResources().getString(
                                    R.string.order_insert_message)
                                    + Set.ListItem.get(position).get("Song")
                                    .toString();
                            anim.startMove(view, toX, toY, temp);
                            break;
                    }
                }
            } else {
                Log.e("", "輸入太快");
            }
        }

        class HandlerUiTask extends Handler {
            String temp;
            int toX;
            int toY;
            View view;

            public void setMove(View view, int toX, int toY, String temp) {
                this.view = view;
                this.toX = toX;
                this.toY = toY;
                this.temp = temp;
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case ANIM:
                        anim.startMove(view, toX, toY, temp);
                        break;
                    case ANIM_MSG_ERROR:
                        anim.showMessage(getString(R.string.Connect_Command_Error));
                        break;
                    case LIST_ReFresh:

                        // Redraws the queued-song list after a delete or move-to-top changes
                        // Set.Listed.
                        listedAdapter.notifyDataSetChanged();
                        break;
                }

            }
        }

        /**
         * 發送Song ID 執行緒
         */
        class SendSongId extends Thread {
            boolean running = false;
            String temp = "";
            int ID;
            int toX;
            int toY;
            int position;
            byte choice;
            View view;
            HandlerUiTask handler;
            int typeNum;

            public boolean getRunning() {
                return running;
            }

            public SendSongId(int ID, byte choice, View view, int toX, int toY,
                              int position) {
                this.ID = ID;
                this.toX = toX;
                this.toY = toY;
                // typeNum keeps its default of 0 with this constructor. Only choices 5 and 6 read
                // it.
                this.position = position;
                this.choice = choice;
                this.view = view;
                // The no-argument Handler binds to the Looper of the thread running this
                // constructor, which is the thread that called send(). run() only posts messages,
                // so view work stays on that thread.
                handler = new HandlerUiTask();
            }

            public SendSongId(int ID, byte choice, View view, int toX, int toY,
                              int position, int typeNum) {
                this.ID = ID;
                this.toX = toX;
                this.toY = toY;
                this.position = position;
                this.choice = choice;
                this.view = view;
                this.typeNum = typeNum;
                handler = new HandlerUiTask();
            }

            private void updateUi(int message) {
                Message msg = new Message();
                msg.what = message;
                handler.sendMessage(msg);
            }

            @Override
            public void run() {
                // The flag is raised inside run(), not in start(), and is cleared after the switch
                // whatever the command result was.
                running = true;
                super.run();
                switch (choice) {
                    case 1:
                        // 室內歌庫點歌
                        // Order a song from the indoor library
                        temp = getString(R.string.order_message)
                                + Set.ListItem.get(position).get("Song")
                                .toString();
                        if (karaCommand.EnterSongIndex(ID)) {
                            // The move target and text must be stored before the ANIM message is
                            // posted, because handleMessage reads these fields.
                            handler.setMove(view, toX, toY, temp);
                            updateUi(ANIM);
                        }
                        break;
                    case 2:
                        // 室內歌庫插播
                        // Insert a song from the indoor library
                        temp = getString(R.string.order_insert_message)
                                + Set.ListItem.get(position).get("Song")
                                .toString();
                        if (karaCommand.InsertSongInex(ID)) {
                            handler.setMove(view, toX, toY, temp);
                            updateUi(ANIM);
                        }
                        break;
                    case 3:
                        // 刪歌
                        // Delete the song
                        if (karaCommand.DeleteSongQueIndex(ID)) {
                            // Set.Listed and Set.listCount are changed together so the count stays
                            // equal to the list size. Both change only when the device accepts the
                            // delete.
                            Set.Listed.remove(position);
                            Set.listCount--;
                            updateUi(LIST_ReFresh);
                        }
                        break;
                    case 4:
                        // 置頂歌曲
                        // Move the song to the top
                        if (karaCommand.InsertSongQueIndex(ID)) {
                            // This local temp hides the String field of the same name.
                            HashMap<String, Object> temp = Set.Listed
                                    .get(position);
                            // The entry is removed before it is re-added, so the list size does
                            // not change.
                            Set.Listed.remove(position);
                            // While a song is playing, index 0 is kept for it, so the moved entry
                            // goes to index 1. Otherwise it becomes the first entry.
                            if (listedAdapter.isPlaying()) {
                                Set.Listed.add(1, temp);
                            } else {
                                Set.Listed.addFirst(temp);
                            }
                            updateUi(LIST_ReFresh);
                        }
                        break;
                    case 5:
                        // 歌手點歌
                        // Order a song by singer
                        temp = getString(R.string.order_message)
                                + Set.ListItem.get(position).get("Song")
                                .toString();
                        if (karaCommand.EnterIdAndNumber(ID, typeNum)) {
                            handler.setMove(view, toX, toY, temp);
                            updateUi(ANIM);
                        }
                        break;
                    case 6:
                        // 歌手插播
                        // Insert a song by singer
                        temp = getString(R.string.order_insert_message)
                                + Set.ListItem.get(position).get("Song")
                                .toString();
                        if (karaCommand.InsertIdAndNumber(ID, typeNum)) {
                            handler.setMove(view, toX, toY, temp);
                            updateUi(ANIM);
                        }
                        break;
                }
                running = false;

            }
        }
    }
    // Condition ListView Adapters

    private class Condition2Adapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private String[] array;
        /**
         * -1 means no row is highlighted.
         */
        private int selectItem = -1;

        public Condition2Adapter(Context context, String[] array) {
            mInflater = LayoutInflater.from(context);
            this.array = array;
            selectItem = -1;
        }

        @Override
        public int getCount() {
            return array.length;
        }

        @Override
        public Object getItem(int position) {
            return array[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectItem(int Item) {
            selectItem = Item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder_list holder;
            if (convertView == null) {
                // Only number is filled in. The other holder fields stay null for this layout.
                holder = new ViewHolder_list();

                convertView = mInflater.inflate(
                        R.layout.custum_condition_list, null);

                LinearLayout custom_condition_list = (LinearLayout) convertView
                        .findViewById(R.id.custom_condition_list);
                changeViewList(custom_condition_list);

                holder.number = (TextView) convertView
                        .findViewById(R.id.condition);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_list) convertView.getTag();
                // The highlight colours are set only on the recycled-view path.
                if (position == selectItem) {
                    holder.number.setBackgroundColor(0xffff00ff);
                    holder.number.setTextColor(0xffffffff);
                } else {
                    holder.number.setBackgroundColor(0x00000000);
                    holder.number.setTextColor(0xffffffff);
                }
            }
            holder.number.setText(array[position]);

            return convertView;
        }
    };

    private class ConditionAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private String[] array;

        private int selectItem = -1;

        public ConditionAdapter(Context context, String[] array) {
            mInflater = LayoutInflater.from(context);
            this.array = array;

        }

        @Override
        public int getCount() {
            return array.length;
        }

        @Override
        public Object getItem(int position) {
            return array[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder_list holder;
            if (convertView == null) {
                holder = new ViewHolder_list();

                convertView = mInflater.inflate(
                        R.layout.custum_condition_list, null);
                LinearLayout custom_condition_list = (LinearLayout) convertView
                        .findViewById(R.id.custom_condition_list);

                changeViewList(custom_condition_list);

                holder.number = (TextView) convertView
                        .findViewById(R.id.condition);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder_list) convertView.getTag();

                if (position == selectItem) {
                    holder.number.setBackgroundColor(0xffff00ff);
                    holder.number.setTextColor(0xffffffff);
                } else {
                    holder.number.setBackgroundColor(0x00000000);
                    holder.number.setTextColor(0xffffffff);
                }
            }
            holder.number.setText("" + array[position]);


            return convertView;
        }

    }

    ;

    private static boolean lightBtnLongClick = true;

    /**
     * 燈光控制長按
     */
    private class LightControlOnLongClick implements View.OnLongClickListener {

    // This nested class handles long presses on the light buttons.
        @Override
        public boolean onLongClick(View v) {
            // Each lightBtn index is passed to DialogLightSetting as its decimal string, from "0"
            // to "11".
            if (v == lightBtn[0]) {
                new DialogLightSetting(Main.this, "0").show();

            } else if (v == lightBtn[1]) {
                new DialogLightSetting(Main.this, "1").show();

            } else if (v == lightBtn[2]) {
                new DialogLightSetting(Main.this, "2").show();

            } else if (v == lightBtn[3]) {
                new DialogLightSetting(Main.this, "3").show();

            } else if (v == lightBtn[4]) {
                new DialogLightSetting(Main.this, "4").show();
            } else if (v == lightBtn[5]) {
                new DialogLightSetting(Main.this, "5").show();
            } else if (v == lightBtn[6]) {
                new DialogLightSetting(Main.this, "6").show();
            } else if (v == lightBtn[7]) {
                new DialogLightSetting(Main.this, "7").show();
            } else if (v == lightBtn[8]) {
                new DialogLightSetting(Main.this, "8").show();
            } else if (v == lightBtn[9]) {
                new DialogLightSetting(Main.this, "9").show();
            } else if (v == lightBtn[10]) {
                new DialogLightSetting(Main.this, "10").show();
            } else if (v == lightBtn[11]) {
                new DialogLightSetting(Main.this, "11").show();
            }
            // Set on every long press, even when v matches no light button.
            lightBtnLongClick = true;
            Log.e("long click", "");
            // Returning false leaves the long press unconsumed, so the view's other handling, such
            // as a click, can still run.
            return false;
        }

    }

    LightControlOnLongClick onLongClick;
    /**
     * Twelve slots, matching the indices 0 to 11 checked in LightControlOnLongClick.
     */
    LightButton[] lightBtn = new LightButton[12];
    /**
     * Static, so HandlerUiTask can refresh it. It must be set before a delete or move-to-top
     * completes.
     */
    public static ListedAdapter listedAdapter;
}
