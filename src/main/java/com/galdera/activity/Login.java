/*
 * A login screen where the user types a six-digit room code on an on-screen keypad, then joins
 * that room's Wi-Fi access point and fetches a song database before opening Main. A background
 * CheckNumberIsSSID thread polls Wi-Fi scan results every half second and updates the status text
 * and the findAP flag. The connect key reads that flag. When the key is pressed, a WifiConnectAP
 * thread configures and joins the network, waits until the gateway accepts a TCP connection,
 * queries the device, and then either opens Main, downloads a database through GetUDB or GetOsdDb,
 * or falls back to a bundled demo database. The threads and dialogs share state through static
 * fields of this class and of Set, and report to the UI thread through Handlers.
 */
package com.galdera.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdera.command.KaraokeCommand;
import com.galdera.database.CreateDatabaseSortTable;
import com.galdera.database.GetOsdDb;
import com.galdera.database.GetUDB;
import com.galdera.tool.Set;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

import u.best.R;

/**
 * Activity that owns the keypad and the status views, and the two worker threads declared inside
 * it. Every button in the layout is routed to the single onClick below.
 */
public class Login extends Activity implements View.OnClickListener {

    /**
     * Preference key for the last room code. saveWifiPassword writes it after a connection
     * attempt, and onCreate reads it back to prefill the field.
     */
    static final String WIFI_PASSWORD = "WIFI_PASSWORD";

    /**
     * SSID prefix. The access point for a room is this prefix followed by the last three digits of
     * the room code.
     */
    static final String SSID = "GALDERA-";

    // 房號
    private EditText EditText_Room_Code;
    // 鍵盤與功能按鍵
    private FrameLayout leave, importDB, connect_main, login_back, login_1, login_2, login_3, login_4, login_5, login_6,
            login_7, login_8, login_9, login_0;

    // Wifi連接中 / 連接上
    private TextView WIFI_GALDERA_STATE, text_login;

    /**
     * Database file at Set.DBpath (song.db in the app files directory), fixed in init. It is
     * opened by checkDbTable, startDemo and connectKTV_DB.
     */
    private File dbfile;

    /**
     * Written by the scanner thread on each pass, reset to false first so that it reflects only
     * the latest scan results, and read on the UI thread when the connect key is pressed.
     */
    private boolean findAP;

    /**
     * Static, so that the guard in onClick can see whether a connect thread is still running and
     * not start a second one.
     */
    static WifiConnectAP connectWifiAP;

    private KaraokeCommand karaCommand = new KaraokeCommand();

    /**
     * Static handle on the scanner thread. checkNumber_Switch starts a new thread only when none
     * exists or the previous one has stopped, and onDestroy stops it through this field.
     */
    static CheckNumberIsSSID checkNumberIsSSID;

    /**
     * Filled by karaCommand.SongType() inside the version loop. It stays null until the device
     * answers, and connectKTV_DB needs it to be non-null before it goes further.
     */
    private byte[] songType;

    /**
     * Built in onCreate after init, so Set.AppFilesDirPath is already set when the Demo
     * constructor derives Set.DBpath from it.
     */
    private Demo demo;
    /**
     * Static preference handles. They are assigned first thing in onCreate, before the room code
     * is read back from share.
     */
    public static SharedPreferences.Editor editor;
    public static SharedPreferences share;

    /**
     * Held from onResume to onPause, so the screen stays bright while this screen is visible.
     */
    private PowerManager.WakeLock mWakeLock;

    // Activity是否在前景
    boolean inForeground = true;

    /**
     * Assigned only when a download starts in dialog_Download_DB. The interrupt button and the
     * download progress cases of the connect handler read it.
     */
    GetUDB getUDB;

    GetOsdDb getOsdDb;

    // 是否中斷等待SSID連線
    static boolean SSID_Interrupted = false;
    // 字體大小
    public static int FontSize;
    public static final String TAG = "Login";

    // 將螢幕參數儲存到displayMetrics
    public static DisplayMetrics displayMetrics;

    // 房號為測試號碼時為true
    static boolean isTest = false;

    /**
     * Static handle on the background job that builds the sort tables. checkDbTable starts it when
     * it finds the old layout.
     */
    static CreateDatabaseSortTable createSortTable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters. init calls requestWindowFeature, which Android accepts only
        // before setContentView. findViews needs the inflated layout. adjustWindowSize needs both
        // the Set sizes and the views.
        super.onCreate(savedInstanceState);

        initSharedPreferences();
        init();// 初始化
        setContentView(R.layout.login);
        findViews();// 取得所有需要的view

        adjustWindowSize();

        // 預設是上次進入的房號
        EditText_Room_Code.setText(share.getString(WIFI_PASSWORD, ""));

        // Created after init because the Demo constructor builds its path from
        // Set.AppFilesDirPath, which init assigns.
        demo = new Demo(this);
        // 啟動登入背景執行緒
        checkNumber_Switch(true);

        // 設置監聽器
        onClickListener(importDB, connect_main, leave, login_back, login_1, login_2, login_3, login_4, login_5,
                login_6, login_7, login_8, login_9, login_0);

    }

    /**
     * Fills the global screen and path values in Set, fixes the screen orientation and asks for
     * Wi-Fi to be switched on. For a Chinese display language eng_size is 0, otherwise -3.
     * adjustFontSize adds this offset to every size it computes.
     */
    private void init() {
        // 依據系統切換字型大小
        if (Locale.getDefault().getDisplayLanguage().equals("中文")) {
            Set.eng_size = 0;
            Log.e("語系", "中文");
        } else {
            // 3個pt大小
            Set.eng_size = -3;
            Log.e("語系", "英文 字型大小 " + Set.eng_size);
        }

        displayMetrics = new DisplayMetrics();

        // The longer side is compared against Set.resolution, so the choice does not depend on how
        // the device is held right now.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // 根據螢幕的解析度，調整螢幕方向
        if ((displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.widthPixels
                : displayMetrics.heightPixels) > Set.resolution) {
            Set.landscape = true;
            // 水平
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            Set.landscape = false;
            // 直向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Metrics are read again after the orientation request, and the values that follow in Set
        // come from this second read.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Log.e("W*H", displayMetrics.widthPixels + " * " + displayMetrics.heightPixels);

        // 將螢幕參數轉換成我們要的格式
        Set.dpi = (int) (displayMetrics.ydpi > displayMetrics.xdpi ? displayMetrics.ydpi : displayMetrics.xdpi);
        Set.densityDpi = displayMetrics.densityDpi;
        Set.width = displayMetrics.widthPixels;
        Set.height = displayMetrics.heightPixels;
        Set.scaledDensity = displayMetrics.scaledDensity;

        Set.AppFilesDirPath = getApplicationContext().getFilesDir().getAbsolutePath();

        // APP資料夾+song.db
        Set.DBpath = Set.AppFilesDirPath + "/song.db";

        Log.e("資料庫路徑Set.Path", "" + Set.DBpath);

        // Creating the File only builds a path. openOrCreateDatabase later creates the file on
        // disk if it is absent.
        dbfile = new File(Set.DBpath);

        wifiOpen();

    }

    /**
     * Runs on every onResume. It opens or creates song.db and looks for the old "song" table and
     * the newer "Singer2DESC" table. Only when the first exists without the second does it start
     * CreateDatabaseSortTable in the background. A missing database therefore becomes an empty
     * file, has neither table, and triggers nothing.
     */
    private void checkDbTable() {
        SQLiteDatabase myDB = SQLiteDatabase.openOrCreateDatabase(dbfile, null);

        boolean oldDB = isTableExists(myDB, "song");
        boolean newDB = isTableExists(myDB, "Singer2DESC");
        myDB.close();

        Log.e("", "oldDB:" + oldDB + "  newDB:" + newDB);

        // 發現為舊的資料庫，產生新的排序TABLE
        if (oldDB && !newDB) {
            createSortTable = new CreateDatabaseSortTable(this);
            createSortTable.start();
        }
    }

    /**
     * Counts rows in sqlite_master with the given type and name. The table name is bound as a ?
     * argument, not concatenated. It returns false for a null name, a null or closed database, or
     * a cursor with no first row.
     */
    private boolean isTableExists(SQLiteDatabase db, String tableName) {

        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }

        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {
                "table", tableName
        });

        if (!cursor.moveToFirst()) {
            return false;
        }

        int count = cursor.getInt(0);

        cursor.close();

        return count > 0;
    }

    // 取得Id
    private void findViews() {
        // 房號
        EditText_Room_Code = (EditText) findViewById(R.id.EditText_Room_Code);

        // 連接/登入按鈕文字
        text_login = (TextView) findViewById(R.id.text_login);
        // Wifi文字狀態
        WIFI_GALDERA_STATE = (TextView) findViewById(R.id.WIFI_GALDERA_STATE);

        connect_main = (FrameLayout) findViewById(R.id.connect_main);

        importDB = (FrameLayout) findViewById(R.id.Import);

        leave = (FrameLayout) findViewById(R.id.leave);
        // 鍵盤上的Button
        login_back = (FrameLayout) findViewById(R.id.login_back);
        login_1 = (FrameLayout) findViewById(R.id.login_1);
        login_2 = (FrameLayout) findViewById(R.id.login_2);
        login_3 = (FrameLayout) findViewById(R.id.login_3);
        login_4 = (FrameLayout) findViewById(R.id.login_4);
        login_5 = (FrameLayout) findViewById(R.id.login_5);
        login_6 = (FrameLayout) findViewById(R.id.login_6);
        login_7 = (FrameLayout) findViewById(R.id.login_7);
        login_8 = (FrameLayout) findViewById(R.id.login_8);
        login_9 = (FrameLayout) findViewById(R.id.login_9);
        login_0 = (FrameLayout) findViewById(R.id.login_0);
    }

    /**
     * Sizes the window as a fraction of the screen, chosen from the longer side. Example 1280×800:
     * param 0.6, height (0.6+0.2)×800 = 640, no width bump above 1000, width 0.6×1280 = 768.
     * Example 800×480: param 0.7, height 0.9×480 = 432, width (0.7+0.1)×800 = 640.
     */
    private void adjustWindowSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        double param = 0;

        int longside = (Set.width > Set.height) ? Set.width : Set.height;

        // 1280 * 800
        // 1024 * 600
        // 800 * 480
        // 480 * 320

        // 平板-橫向
        if (longside > 1000) {
            param = 0.6;
        }
        // 平板-直向
        else if (longside > 750) {
            param = 0.7;
        }
        // 手機-橫向
        else if (longside > 600) {
            param = 0.8;
        }
        // 手機-直向
        else if (longside > 400) {
            param = 0.9;
        }
        // 手機直向
        else {
            param = 1.0;
        }

        // 高度比例小於0.8時加0.2，寬度不受影響
        lp.height = (int) ((param < 0.8 ? param + 0.2 : param) * displayMetrics.heightPixels);

        // The width bump is applied after the height has been computed, so it widens the window on
        // every screen whose longer side is at most 1000 px without changing its height.
        if (longside <= 1000) {
            param += 0.1;
        }

        lp.width = (int) (displayMetrics.widthPixels * (param));
        getWindow().setAttributes(lp);

        LinearLayout underLayout = (LinearLayout) findViewById(R.id.underLayout);

        // Font sizes are applied to the whole tree below underLayout, using the screen size and
        // not the reduced window size.
        changeViewSize(underLayout, displayMetrics.widthPixels, displayMetrics.heightPixels);

    }

    /**
     * Only asks for Wi-Fi to be turned on. The scanner thread and wifiConnect also check
     * isWifiEnabled and ask again until it is on.
     */
    private void wifiOpen() {
        // 判定是否需開啟Wifi
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wm.getWifiState() != WifiManager.WIFI_STATE_ENABLED)
            wm.setWifiEnabled(true);

    }

    /**
     * Null views are skipped, so a layout without one of these ids still gets listeners on the
     * rest.
     */
    private void onClickListener(View... views) {
        for (View view : views) {
            if (view != null)
                view.setOnClickListener(this);
        }
    }

    private void initSharedPreferences() {
        share = getSharedPreferences("GALDERA", MODE_PRIVATE);
        editor = share.edit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
        // acquireWakeLock creates a new lock only when the field is null, and releaseWakeLock sets
        // it to null. Each resume therefore holds a fresh lock.
        acquireWakeLock();

        // Checked on every resume, so a database replaced while this screen was in the background,
        // for example by the import screen, is checked again.
        checkDbTable();

        Log.e(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is read by the DIALOG_SHOW and DIALOG_DISMISS cases, so dialogs are not shown
        // or dismissed while the activity is paused.
        inForeground = false;

        synchronized (this) {

            releaseWakeLock();

        }

        Log.e(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping only clears the running flag. The scanner leaves its loop after its current 500
        // ms sleep.
        checkNumber_Switch(false);
        Log.e(TAG, "onDestroy");
    }

    private void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness, not just the CPU.
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getCanonicalName());
            mWakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        // The isHeld check means a second release call, or one made before any acquire, does
        // nothing.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    // 接收系統鍵值，只監聽返回鍵
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not finished by default and the
        // leave dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 產生退出警告訊息
            dialogLeave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The confirm button removes every network recorded in Set.netId, turns Wi-Fi off, dismisses
     * the dialog and ends the process. The cancel button only dismisses the dialog.
     */
    private void dialogLeave() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
        builder.setMessage(getResources().getString(R.string.Are_you_sure_you_want_to_leave));
        builder.setTitle(getResources().getString(R.string.Tip));
        builder.setPositiveButton(getResources().getString(R.string.Room_Confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        // Set.netId gathers the id of each network that wifiConnect adds, so
                        // leaving removes the configurations this app created.
                        for (int netId : Set.netId) {
                            wifiManager.removeNetwork(netId);
                        }
                        wifiManager.setWifiEnabled(false);

                        // 關閉對話窗
                        dialog.dismiss();

                        // 離開程式，系統回收所有資源
                        System.exit(0);
                    }

                });

        builder.setNegativeButton(getResources().getString(R.string.tab_custom_number_Button_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * Shows a long toast whose view is a 20 sp white TextView on the toast_background drawable. It
     * builds views, so it is called from the handlers on the UI thread.
     */
    private void Toast(String message) {

        Toast toast = Toast.makeText(Login.this, message, Toast.LENGTH_LONG);
        TextView textView = new TextView(Login.this);
        textView.setText(message);
        textView.setTextSize(20.0F);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.toast_background);
        toast.setView(textView);
        toast.show();

    }

    /**
     * Passing true starts a new scanner only when none exists or the last one has left its loop.
     * Passing false just clears the flag of the current one.
     */
    private void checkNumber_Switch(boolean Switch) {

        Log.e("checkNumber", "switch = " + Switch);

        if (Switch) {
            if (checkNumberIsSSID == null || !checkNumberIsSSID.getRunning()) {
                checkNumberIsSSID = new CheckNumberIsSSID();
                checkNumberIsSSID.start();
            }
        } else {
            if (checkNumberIsSSID != null)
                checkNumberIsSSID.setRunning(false);
        }
    }

    private void startMainActivity() {
        // finish() removes this screen, so back from Main does not return to the login screen.
        Intent intent = new Intent(this, Main.class);
        startActivity(intent);
        finish();
    }

    /**
     * 根據螢幕的大小來動態設定字體的大小
     * 
     * @param viewGroup 你選的layout
     * @param width 螢幕的寬
     * @param height 螢幕的高
     */
    public void changeViewSize(ViewGroup viewGroup, int width, int height) {

        // Recurses through nested ViewGroups with the same size. The order of the type checks
        // matters: Button and EditText both extend TextView, so they must be tested before the
        // TextView branch or they would get the TextView sizes.
        FontSize = adjustFontSize(width, height);

        for (int i = 0; i < viewGroup.getChildCount(); ++i) {

            View view = viewGroup.getChildAt(i);

            // ========= layout判斷=======
            if (view instanceof ViewGroup) {
                changeViewSize((ViewGroup) view, width, height);
            }
            // ========= Button判斷=======
            else if (view instanceof Button) {
                ((Button) view).setTextSize(Set.TYPED_UNIT_SP, FontSize + 6);
                // ========= Edit判斷=======
            } else if (view instanceof EditText) {
                // Only the room code field is resized. Any other EditText keeps its layout size.
                switch (view.getId()) {

                    case R.id.EditText_Room_Code:
                        ((EditText) view).setTextSize(Set.TYPED_UNIT_SP, FontSize + 8);
                        break;
                }
                // ========= TextView判斷=======
            } else if (view instanceof TextView) {
                // machineID gets +6 like a Button. Every other TextView gets +3 over FontSize.
                if (view.getId() == R.id.machineID)
                    ((TextView) view).setTextSize(Set.TYPED_UNIT_SP, FontSize + 6);
                else
                    ((TextView) view).setTextSize(Set.TYPED_UNIT_SP, FontSize + 3);
            }
        }
    }

    /**
     * Turns the screen size and density into a text size in sp. Example with dpi 160, densityDpi
     * 160 and 1280×800: cdpi = 160 + 1280/7 = 342, rate = (int)(12800/502) = 25, ratio 0.625 means
     * no reduction, and the result is 25 with eng_size 0 or 22 with eng_size -3.
     */
    public int adjustFontSize(int screenWidth, int screenHeight) {

        // The width parameter is reused as the longer side, so portrait and landscape give the
        // same size.
        screenWidth = (screenWidth > screenHeight) ? screenWidth : screenHeight;

        // 預設為螢幕dpi
        int cdpi = Set.dpi;

        // 解析度較大時，依螢幕密度調整
        if (screenWidth > 500) {

            // ldpi
            if (Set.densityDpi <= 120) {
                cdpi = Set.dpi + screenWidth / 8;
            }
            // mdpi
            else if (Set.densityDpi <= 160) {
                cdpi = Set.dpi + screenWidth / 7;
            }
            // hdpi
            else if (Set.densityDpi <= 240) {
                cdpi = Set.dpi + screenWidth / 4;
            }
            // xhdpi
            else if (Set.densityDpi <= 320) {
                cdpi = Set.dpi + screenWidth / 3;
            }
            // xxhdpi~
            else {
                cdpi = Set.dpi + screenWidth / 2;
            }

        }

        // A higher density raises the divisor and so lowers the size. Screens whose longer side is
        // 500 px or less use cdpi = Set.dpi with no extra term.
        int rate = (int) (10.0F * screenWidth / (Set.densityDpi + cdpi));

        int screenLong = (Set.width > Set.height) ? Set.width : Set.height;
        int screenShort = (Set.width < Set.height) ? Set.width : Set.height;

        // 3.0吋 480 * 800 -> 1.67
        // 7.0吋 800 * 1280-> 1.6

        if ((float) screenShort / screenLong > 0.70) {
            rate = rate - 2;
        }

        // The clamp is applied before eng_size is added, so the final range is 10–28 with offset 0
        // and 7–25 with offset -3.
        if (rate < 10) {
            rate = 10 + Set.eng_size;

        } else if (rate > 28) {
            rate = 28 + Set.eng_size;
        } else {
            rate = rate + Set.eng_size;
        }

        return rate;
    }

    /**
     * Polling thread that marks whether the access point for the typed room code is visible. Each
     * pass sleeps 500 ms. Since i counts 0 to 19 and a scan starts on the pass where it reaches
     * 20, a new scan starts every 21 passes, about 10.5 s.
     */
    class CheckNumberIsSSID extends Thread {

        WifiManager wifi;
        /**
         * Message codes passed to HandlerUiTask. Each one selects a status text, a colour and a
         * connect-key label.
         */
        final int SSID_NO = 0;
        final int SSID_OK = 1;
        final int SSID_TEST = 2;

        /**
         * Built in a field initializer, so it binds to the looper of the thread that constructs
         * this object. checkNumber_Switch does that on the UI thread, so handleMessage may touch
         * views.
         */
        HandlerUiTask handler = new HandlerUiTask();

        /**
         * Set in run and cleared by setRunning(false). The loop checks it once per 500 ms pass.
         */
        boolean running = false;
        List<ScanResult> result;

        public CheckNumberIsSSID() {
            wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        }

        public boolean getRunning() {
            return running;
        }

        public void setRunning(boolean run) {
            running = run;
        }

        private void updateUi(int message) {

            Message msg = new Message();
            msg.what = message;
            handler.sendMessage(msg);
        }

        @Override
        public void run() {

            running = true;
            super.run();
            int i = 0;

            // One scan is requested before the loop, so results exist before the first 21-pass
            // period ends.
            wifi.startScan();
            while (running) {
                if (wifi.isWifiEnabled()) {

                    // 每間隔10秒更新wifi資訊(0.5秒sleep*20次循環)
                    if (i == 20) {
                        wifi.startScan();
                        i = 0;
                    } else
                        i++;

                    checkScanResult();
                } else
                    wifi.setWifiEnabled(true);

                SystemClock.sleep(500);
            }
            running = false;
        }

        /**
         * Decides one of three states from the typed text. "999999" sets isTest and SSID_TEST. Any
         * length other than six gives SSID_NO. Six characters with non-null scan results give
         * SSID_OK if any result matches, otherwise SSID_NO. Null results send nothing, so the
         * previous status stays on screen.
         */
        private void checkScanResult() {

            result = wifi.getScanResults();

            findAP = false;

            // 非測試房號
            if (!EditText_Room_Code.getText().toString().equals("999999")) {

                isTest = false;

                // 如果房號輸入ok
                if (EditText_Room_Code.getText().length() == 6) {

                    if (result != null) {

                        // The loop does not stop at the first match. Any matching entry leaves
                        // findAP true.
                        for (ScanResult r : result) {
                            // The SSID suffix is the last three digits of the six-digit code. For
                            // example "123456" matches "GALDERA-456".
                            if (r.SSID.equals(SSID + EditText_Room_Code.getText().toString().substring(3, 6))) {
                                findAP = true;
                            }

                        }

                        if (findAP) {
                            updateUi(SSID_OK);
                        }

                        // 否則顯示SSID_NO
                        else {
                            updateUi(SSID_NO);
                        }
                    }
                }
                // 房號未滿6碼
                else {
                    updateUi(SSID_NO);
                }
            }
            // 測試房號
            else {
                updateUi(SSID_TEST);
                isTest = true;
            }

        }

        class HandlerUiTask extends Handler {
            /**
             * The connect-key label tells the user which branch onClick will take: connect when
             * the AP was found, the demo offer when it was not, and the test path for the test
             * code.
             */
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case SSID_NO:
                        WIFI_GALDERA_STATE.setText(getResources().getString(R.string.WiFi_CheckNumber_False));
                        WIFI_GALDERA_STATE.setTextColor(Color.RED);
                        text_login.setText(getResources().getString(R.string.DemoVersion));
                        break;
                    case SSID_OK:
                        WIFI_GALDERA_STATE.setText(getResources().getString(R.string.WiFi_CheckNumber_True));
                        WIFI_GALDERA_STATE.setTextColor(0xFF00A002);
                        text_login.setText(getResources().getString(R.string.Connect));
                        break;
                    case SSID_TEST:
                        WIFI_GALDERA_STATE.setText(getResources().getString(R.string.WiFi_Test_Number));
                        WIFI_GALDERA_STATE.setTextColor(Color.GRAY);
                        text_login.setText(getResources().getString(R.string.Test));
                        break;
                }
            }
        }
    }

    /********************************************* View點擊事件 **********************************************************/

    @Override
    public void onClick(View v) {
        // Each digit key appends its digit unless the field already holds six characters.
        // subSequence(0, length) is the whole current text. Example: "12345" plus 6 gives
        // "123456", and further digit presses are ignored.
        switch (v.getId()) {
            // 鍵盤上1
            case R.id.login_1:
                if (EditText_Room_Code.getText().length() != 6)
                    EditText_Room_Code.setText(EditText_Room_Code.getText().subSequence(0,
                            EditText_Room_Code.getText().length())
                            + "1");
                break;

            // 鍵盤上2
            case R.id.login_2:
                if (EditText_Room_Code.getText().length() != 6)
                    EditText_Room_Code.setText(EditText_Room_Code.getText().subSequence(0,
                            EditText_Room_Code.getText().length())
                            + "2");
                break;

            // 鍵盤上3
            case R.id.login_3:
                if (EditText_Room_Code.getText().length() != 6)
                    EditText_Room_Code.setText(EditText_Room_Code.getText().subSequence(0,
                            EditText_Room_Code.getText().length())
                            + "3");
                break;

            // 鍵盤上4
            case R.id.login_4:
                if (EditText_Room_Code.getText().length() != 6)
                    EditText_Room_Code.setText(EditText_Room_Code.getText().subSequence(0,
                            EditText_Room_Code.getText().length())
                            + "4");
                break;
            // 鍵盤上5
            case R.id.login_5:
                if (EditText_Room_Code.getText().length() != 6)
                    EditText_Room_Code.setText(EditText_Room_Code.getText().subSequence(0,
                            EditText_Room_Code.getText().length())
                            + "5");
                break;

            // 鍵盤上6
            case R.id.login_6:
                if (EditText_Room_Code.getText().length() != 6)
                    EditText_Room_Code.setText(EditText_Room_Code.getText().subSequence(0,
                            EditText_Room_Code.getText().length())
                            + "6");
                break;

            // 鍵盤上7
            case R.id.login_7:
                if (EditText_Room_Code.getText().length() != 6)
                    EditText_Room_Code.setText(EditText_Room_Code.getText().subSequence(0,
                            EditText_Room_Code.getText().length())
                            + "7");
                break;

            // 鍵盤上8
            case R.id.login_8:
                if (EditText_Room_Code.getText().length() != 6)
                    EditText_Room_Code.setText(EditText_Room_Code.getText().subSequence(0,
                            EditText_Room_Code.getText().length())
                            + "8");
                break;

            // 鍵盤上9
            case R.id.login_9:
                if (EditText_Room_Code.getText().length() != 6)
                    EditText_Room_Code.setText(EditText_Room_Code.getText().subSequence(0,
                            EditText_Room_Code.getText().length())
                            + "9");
                break;

            // 鍵盤上0
            case R.id.login_0:
                if (EditText_Room_Code.getText().length() != 6)
                    EditText_Room_Code.setText(EditText_Room_Code.getText().subSequence(0,
                            EditText_Room_Code.getText().length())
                            + "0");
                break;

            // 鍵盤上刪除鍵
            case R.id.login_back:
                // Deletes the last character. Nothing happens on an empty field.
                if (EditText_Room_Code.getText().length() != 0)
                    EditText_Room_Code.setText(EditText_Room_Code.getText().subSequence(0,
                            EditText_Room_Code.getText().length() - 1));
                break;

            // 鍵盤上的確定鍵
            case R.id.connect_main:

                // The test code opens the demo database directly. Otherwise a visible AP starts a
                // connect thread, but only if none is running, and no visible AP offers the demo
                // dialog. WifiConnectAP is constructed here on the UI thread, which its dialogs
                // and its handler need.
                if (!isTest) {
                    if (findAP) {
                        // 沒有在連接中
                        if (connectWifiAP == null || !connectWifiAP.getRunning()) {
                            connectWifiAP = new WifiConnectAP();
                            connectWifiAP.start();
                        }
                    } else
                        // 彈出demo歌庫視窗
                        demo.DemoDialog();
                }
                // 測試房號
                else {
                    // 進入範例歌庫
                    startDemo();
                }
                break;

            // 匯入資料庫
            case R.id.Import:
                // The import screen runs on top of this one. When it returns, onResume runs
                // checkDbTable again.
                Intent intent = new Intent(this, ExternalUDB.class);
                startActivity(intent);
                break;

            // 離開
            case R.id.leave:
                // 產生退出警告訊息
                dialogLeave();

                break;
        }
    }

    /**
     * user_version 0 means the database has never been stamped with a version, which includes a
     * file that openOrCreateDatabase has just created. Only then is the demo copy attempted.
     * Setting SSID_Interrupted ends a waiting connect thread and keeps its wait loop from running
     * again.
     */
    private void startDemo() {

        SQLiteDatabase myDB = SQLiteDatabase.openOrCreateDatabase(dbfile, null);

        // 0:空白的資料庫
        if (myDB.getVersion() == 0) {
            // 複製範例歌庫
            demo.copyDemoDB();
        }

        checkNumber_Switch(false);

        // 跳過彈出對話框
        SSID_Interrupted = true;

        startMainActivity();

        myDB.close();

    }

    /**
     * Worker for one connect attempt. run chains four steps: configure the network, wait for it,
     * query the device, fetch the database. The same object listens to the buttons of its dialogs,
     * and it owns the handler that the download helpers report to.
     */
    class WifiConnectAP extends Thread implements View.OnClickListener {

        /**
         * Prepended to the room code to form the network key in both the WEP and the WPA2 branch
         * below.
         */
        private static final String WIFI_KEY_PREFIX = "2771";

        /**
         * These message codes share one switch with the constants of GetUDB and GetOsdDb. Java
         * rejects duplicate case labels, so every value here must differ from theirs.
         */
        private final static int SHOW_DIALOG_DOWNLOAD_OR_NOT = 60;

        // 連線對話框狀態
        private final static int SET_SSID_TEXT = 20;
        private final static int DIALOG_SHOW = 24;
        private final static int DIALOG_DISMISS = 25;

        private final static int TOAST_DATABASE_IS_NEWEST = 30;// 歌庫存在，版本正確，不需下載歌庫，進入主頁面

        private final static int TOAST_DATABASE_VERSION_ERROR = 31;// 歌庫存在，但是版本錯誤
        private final static int TOAST_CONNECT_COMMAND_ERROR = 40;// 連接點歌機，指令錯誤[歌庫版本、點歌機型態]
        private final static int TOAST_CONNECT_FAIL = 50;// 連接點歌機失敗

        private final static int NO_GALDERA_SSID = 23;

        private final static int ONLY_LIGHT_MODE_SHOW = 100;// 僅控制燈光按鈕

        /**
         * Not cancelable, so the user leaves it only through its cancel or light-only buttons, or
         * when a DIALOG_DISMISS message arrives.
         */
        private Dialog dialogWifi;

        private TextView state, ssid;

        private byte[] version;
        private byte[] isMidiFilter;

        private Button cancel;

        private Button only_light_mode;// 僅控制燈光按鈕

        private AlertDialog.Builder builder;

        private ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        /**
         * Snapshot taken at construction. The wait loop refreshes it on every pass.
         */
        private NetworkInfo.State networkInfoState = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        private WifiManager wifiManager;

        /**
         * Written by the worker thread and read by the SET_SSID_TEXT case on the UI thread.
         */
        private String ssid_tmp = "", state_tmp = "";

        /**
         * Replaced in wifiConnect. Its SSID stays null when no matching network was configured,
         * and getDatabaseUDB tests exactly that.
         */
        private WifiConfiguration wifiConfig;

        boolean running = false;

        /**
         * All three dialogs are built here, on the constructing UI thread, because run executes on
         * the worker thread.
         */
        public WifiConnectAP() {
            wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

            initDialogWifiConnect();

            initDialogDownloadUDB();

            initDialogCreateDatabaseSortTable();
        }

        /**
         * Resetting SSID_Interrupted keeps an earlier cancel or demo start from ending this
         * attempt at once. The light-only button stays hidden until the device fails to report a
         * version while Wi-Fi is connected.
         */
        private void initDialogWifiConnect() {
            dialogWifi = new Dialog(Login.this, R.style.FullHeightDialog);
            dialogWifi.setContentView(R.layout.connect_dialog);
            dialogWifi.setCancelable(false);

            state = (TextView) dialogWifi.findViewById(R.id.connect_dialog_state);
            ssid = (TextView) dialogWifi.findViewById(R.id.connect_dialog_ssid);
            cancel = (Button) dialogWifi.findViewById(R.id.connect_dialog_cancel);
            only_light_mode = (Button) dialogWifi.findViewById(R.id.connect_dialog_btn_only_ctrl_light);
            cancel.setOnClickListener(this);
            only_light_mode.setOnClickListener(this);
            only_light_mode.setVisibility(View.GONE);

            // 重置中斷旗標
            SSID_Interrupted = false;
        }

        // 顯示讀取歌庫狀態對話框
        private ProgressDialog progressDialog;
        private TextView TextView_UDB, TextView_UDB_percent, TextView_signal_level;
        private Dialog dialogUDB;
        private ProgressBar progress_UDB, progress_Signal;
        private Button Interrupt_update; //中斷更新

        /**
         * Progress dialog for the database download. Its interrupt button is routed to onClick
         * below.
         */
        private void initDialogDownloadUDB() {
            dialogUDB = new Dialog(Login.this, R.style.FullHeightDialog);
            dialogUDB.setContentView(R.layout.wait);
            dialogUDB.setCancelable(false);

            TextView_UDB = (TextView) dialogUDB.findViewById(R.id.TextView_UDB);
            TextView_UDB_percent = (TextView) dialogUDB.findViewById(R.id.UDB_percent);
            TextView_signal_level = (TextView) dialogUDB.findViewById(R.id.signal_level);

            progress_UDB = (ProgressBar) dialogUDB.findViewById(R.id.progress_UDB);
            progress_Signal = (ProgressBar) dialogUDB.findViewById(R.id.progress_Signal);
            
            Interrupt_update= (Button) dialogUDB.findViewById(R.id.Interrupt_update);
            Interrupt_update.setOnClickListener(this);
        
        }

        private TextView title, percent;

        private Button stop;

        private ProgressBar bar;

        private Dialog dialogSortTable;

        /**
         * Progress dialog for building the sort tables. No listener is attached to its stop
         * button, and SORT_TABLE_DIALOG_SHOW hides that button.
         */
        private void initDialogCreateDatabaseSortTable() {

            dialogSortTable = new Dialog(Login.this, R.style.FullHeightDialog);
            dialogSortTable.setContentView(R.layout.udb_convert);
            dialogSortTable.setCancelable(false);

            title = (TextView) dialogSortTable.findViewById(R.id.udb_convert);
            percent = (TextView) dialogSortTable.findViewById(R.id.udb_percent);

            stop = (Button) dialogSortTable.findViewById(R.id.udb_stop);
            bar = (ProgressBar) dialogSortTable.findViewById(R.id.udb_progress);

        }

        public boolean getRunning() {
            return running;
        }

        @Override
        public void run() {
            // The steps run in order on this thread. Each step waits on what the one before it set
            // up: the network, then the connection, then the version bytes.
            super.run();
            running = true;

            // 0.設定wifi連線(避免不連線)
            wifiConnect();

            // 1.顯示wifi連線(等待wifi連接成功)
            dialogWaitSSIDconnected();

            // 2.wifi成功後，要求version資料
            getVersion_SongType_MidiFilter();

            // 3.依設備類型取得資料庫
            if (karaCommand.getIsA10()) {
                // Any device for which getIsA10() is false, with or without a version reply, takes
                // the UDB path.
                getDatabaseA10();
            } else {// 有版本、無版本都歸諸KTV
                getDatabaseUDB();
            }

            running = false;
        }

        // wifi進行連接
        private void wifiConnect() {

            // Blocks this thread until Wi-Fi reports enabled, asking again every 4 s.
            while (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
                SystemClock.sleep(4000);
                Log.e("Open Wifi", "Open Wifi");
            }

            // 訊號強度基準值
            int level, ssidbak = Integer.MIN_VALUE;

            wifiConfig = new WifiConfiguration();
            // 掃描每個訊號的資訊，當SSID號碼相同時，與基準值比較訊號強度
            wifiManager.startScan();

            // startScan returns before the scan finishes, so these are the latest results already
            // available, often from the scanner thread's earlier scans. A null list makes
            // result.size() throw, and the catch at the end handles it.
            List<ScanResult> result = wifiManager.getScanResults();

            try {

                for (int i = 0; i < result.size(); i++) {

                    // 有符合輸入，開始連接儲存ssid
                    if (result.get(i).SSID.equals(SSID
                            + EditText_Room_Code.getText().toString()
                                    .substring(EditText_Room_Code.getText().length() - 3,
                                            EditText_Room_Code.getText().length()))) {

                        // The first matching result whose capabilities contain WEP or WPA2 is
                        // configured, added, enabled and recorded in Set.netId, and then the loop
                        // stops.
                        if (ssidbak < result.get(i).level) {

                            // 準備連接wifi的房號
                            if (result.get(i).capabilities.contains("WEP")) {

                                // WifiConfiguration expects an ASCII SSID wrapped in double
                                // quotes.
                                wifiConfig.SSID = "\"" + result.get(i).SSID + "\"";
                                // The key is WIFI_KEY_PREFIX followed by the full room code. It is
                                // left unquoted, so it is read as hex digits: 4 + 6 = 10 digits,
                                // the length of a 40-bit WEP key.
                                wifiConfig.wepKeys[0] = WIFI_KEY_PREFIX + EditText_Room_Code.getText().toString();
                                wifiConfig.wepTxKeyIndex = 0;
                                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

                                // addNetwork returns the id that enableNetwork and the leave
                                // dialog's removeNetwork then use. Passing true to enableNetwork
                                // disables the other configured networks for this connection.
                                wifiConfig.networkId = wifiManager.addNetwork(wifiConfig);
                                wifiManager.enableNetwork(wifiConfig.networkId, true);
                                level = result.get(i).level;
                                Set.netId.add(wifiConfig.networkId);
                                // The WEP branch sets Set.isUb700 to true and the WPA2 branch sets
                                // it to false, so the flag records which branch configured the
                                // network.
                                Set.isUb700 = true;
                                break;
                            }

                            // 新版wifi加密
                            else if (result.get(i).capabilities.contains("WPA2")) {
                                wifiConfig.SSID = "\"" + result.get(i).SSID + "\"";

                                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                                // The pre-shared key is quoted, so Android reads it as an ASCII
                                // passphrase, unlike the unquoted WEP key.
                                wifiConfig.preSharedKey = "\"" + WIFI_KEY_PREFIX + EditText_Room_Code.getText().toString()
                                        + "\"";
                                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                                wifiConfig.networkId = wifiManager.addNetwork(wifiConfig);
                                wifiManager.enableNetwork(wifiConfig.networkId, true);
                                level = result.get(i).level;
                                Set.netId.add(wifiConfig.networkId);
                                Set.isUb700 = false;
                                break;
                            }
                        }
                    }
                }
            } catch (NullPointerException e) {
                // A null scan list ends up here. wifiConfig.SSID is then still null, and the UDB
                // path reports NO_GALDERA_SSID.
                Log.e("NUll", "" + e);
            }

        }

        private void getDatabaseA10() {
            // GetOsdDb reports through this handler with the A10_* and SORT_TABLE_* codes. The
            // room code is saved right after the job starts, without waiting for it to finish.
            new GetOsdDb(handler).start();
            // 儲存wifi房號
            saveWifiPassword();
        }

        /**
         * A null SSID means wifiConnect found no matching network, so no device connection is
         * tried.
         */
        private void getDatabaseUDB() {
            // 有找到ssid
            if (wifiConfig.SSID != null) {
                connectKTV_DB();
            } else {
                handler.sendEmptyMessage(NO_GALDERA_SSID);
            }
        }

        private boolean connTimeout = true;

        // 1.等待直到ssid連接成功
        private void dialogWaitSSIDconnected() {
            // Repeats until Wi-Fi reports CONNECTED, the current SSID equals the expected one, and
            // a TCP connect to KaraokeCommand.addr succeeds within 1000 ms. A cancel, a demo start
            // or another setter of SSID_Interrupted also ends it. Each pass takes 1 s of sleep
            // plus up to 1 s of connect.
            connTimeout = true;
            // 顯示對話窗
            handler.sendEmptyMessage(DIALOG_SHOW);

            // true表示尚未連接
            boolean CONNECTED;
            boolean SSIDCorrect;

            // 只要其中一項沒有成立，就會繼續判斷連接狀態
            do {
                networkInfoState = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

                // 判斷連接是否成功，需要判斷WiFi狀態、SSID、點歌機連線
                ssid_tmp = wifiManager.getConnectionInfo().getSSID() + "";
                // getSSID can return the name wrapped in quotes, so they are stripped before the
                // comparison. A null SSID becomes the string "null".
                ssid_tmp = ssid_tmp.replaceAll("\"", "");

                CONNECTED = !(networkInfoState == NetworkInfo.State.CONNECTED);

                SSIDCorrect = ssid_tmp
                        .equals(SSID + EditText_Room_Code.getText().toString()
                                .substring(EditText_Room_Code.getText().length() - 3,
                                        EditText_Room_Code.getText().length()));

                try {
                    // The gateway is read again on every pass because the DHCP values change once
                    // the new network has been joined.
                    setGatewayIp();

                    Socket socket = new Socket();
                    // The socket is only a reachability test. It is closed as soon as the connect
                    // succeeds.
                    socket.connect(KaraokeCommand.addr, 1000);
                    socket.close();
                    connTimeout = false;
                } catch (IOException e) {
                    connTimeout = true;
                    e.printStackTrace();
                }

                Log.e("", "ssid_tmp=" + ssid_tmp);

                Log.e("WifiConnectAP", "CONNECTED=" + CONNECTED //
                        + " SSIDCorrect=" + SSIDCorrect //
                        + " timeout=" + connTimeout //
                        + " "
                        + EditText_Room_Code.getText().toString()
                                .substring(EditText_Room_Code.getText().length() - 3,
                                        EditText_Room_Code.getText().length())
                        );

                // 更新SSID狀態下方文字&狀態
                handler.sendEmptyMessage(SET_SSID_TEXT);

                SystemClock.sleep(1000);

                // 前面所有項目都正常或被中斷時，跳出迴圈

            } while ((CONNECTED || !SSIDCorrect || connTimeout) && !SSID_Interrupted);

            // 若SSID中斷
            if (SSID_Interrupted) {
                // Only the dialog is closed here. run still goes on to the following steps, whose
                // version loop also checks SSID_Interrupted.
                handler.sendEmptyMessage(DIALOG_DISMISS);
                running = false;
                // 連接上，取得SSID名稱
            } else {
                ssid_tmp = wifiManager.getConnectionInfo().getSSID() + "";
            }
        }

        private void getVersion_SongType_MidiFilter() {
            int i = 0;

            // Retries for at most 10 passes. Each pass sleeps 1 s, or 1.5 s while
            // Set.midiFilter[0] is false. A value already received is not requested again, and the
            // loop stops early once all three are present or on interruption.
            while ((version == null || songType == null || !Set.midiFilter[0]) && (i < 10) && !SSID_Interrupted) {

                // 點歌機、音訊版版本
                if (version == null) {
                    version = karaCommand.DBVersion();

                    // A link without a version reply shows the light-only button, and that button
                    // leads to startDemo.
                    if (version == null
                            && conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
                        handler.sendEmptyMessage(ONLY_LIGHT_MODE_SHOW);
                    }
                }

                SystemClock.sleep(500);

                // 點歌模式
                if (songType == null)
                    songType = karaCommand.SongType();

                // 斷音、回原音、置中
                if (!Set.midiFilter[0]) {

                    SystemClock.sleep(500);
                    // Called again on every pass while Set.midiFilter[0] is false.
                    karaCommand.midiFilter();
                }

                Log.e("version | SongType | midiFilter", "version:" + version + " type:" + songType);

                i++;
                SystemClock.sleep(500);
            }
        }

        private void setGatewayIp() {

            String gatewayIp = intIpToStringIp(wifiManager.getDhcpInfo().gateway);

            // 找不到，預設為 192.168.2.1
            if (gatewayIp.equals("0.0.0.0")) {
                Log.i("getDhcpInfo", "IP=0.0.0.0 設為 192.168.2.1");
                gatewayIp = "192.168.2.1";
            }

            KaraokeCommand.setGatewayIp(gatewayIp);

            Log.i("getDhcpInfo", "gateway = " + gatewayIp);

        }

        private String intIpToStringIp(int ip) {

            byte[] bytes = new byte[] {
                    (byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)
            };

            // Stays "" if getByAddress throws, and the caller then passes "" on as the gateway.
            String ipAddress = "";

            try {
                InetAddress address = InetAddress.getByAddress(bytes);
                ipAddress = address.getHostAddress();

            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            return ipAddress;
        }

        private void connectKTV_DB() {

            // Reached only when wifiConnect configured a matching network. Without both a version
            // and a song type it reports a command error and goes no further.
            Log.e("", "connectKTV DB");

            // 儲存wifi房號
            saveWifiPassword();

            // 版本有回應
            if (version != null && songType != null) {
                // The raw version reply is passed to KaraokeCommand.setIsA10 before the database
                // version is compared.
                KaraokeCommand.setIsA10(version);

                SQLiteDatabase myDB = SQLiteDatabase.openOrCreateDatabase(dbfile, null);

                // Byte 0 is ignored and bytes 1 to 3 form a 24-bit number, high byte first.
                // Example: 01 02 03 gives 0x010203 = 66051. It is compared with the SQLite
                // user_version of song.db.
                int Galdera_DBversion = (version[1] & 0xFF) << 16 | (version[2] & 0xFF) << 8 | (version[3] & 0xFF);

                Log.e("點歌機資料庫版本", "GaldeRa Version:" + Galdera_DBversion + " myDB.getVersion():" + myDB.getVersion());

                // 判斷資料庫是否存在，若存在，測試資料庫版本
                if (dbfile.exists()) {
                    // 版本相等，代表是正確的，直接進入
                    if (Galdera_DBversion == myDB.getVersion()) {

                        Log.e("3", "資料庫存在，版本正確");

                        // A matching version skips the download. The scanner is stopped,
                        // SSID_Interrupted is set and Main is opened straight from this worker
                        // thread.
                        handler.sendEmptyMessage(TOAST_DATABASE_IS_NEWEST);
                        checkNumber_Switch(false);
                        SSID_Interrupted = true;
                        startMainActivity();

                    // 版本不相等，下載歌庫
                    } else {
                        Log.e("4", "資料庫存在，版本錯誤");
                        dialog_Download_DB(version);
                    }
                    myDB.close();

                // 資料庫不存在，下載歌庫
                } else {
                    Log.e("5", "資料庫不存在");
                    dialog_Download_DB(version);
                }
            }
            // 版本沒有回應
            else {
                handler.sendEmptyMessage(TOAST_CONNECT_COMMAND_ERROR);
                Log.e("version = null", "未回應");
            }
        }

        /**
         * commit() writes the value synchronously, so the code is stored before anything that
         * follows in this thread.
         */
        private void saveWifiPassword() {
            editor.putString(WIFI_PASSWORD, EditText_Room_Code.getText().toString()).commit();
        }

        /**
         * 下載歌庫
         */
        private void dialog_Download_DB(byte[] version) {

            // The download starts only when Set.SongType[0] is true, otherwise a connection
            // failure is reported. The version bytes go to GetUDB.start, which runs the download
            // and reports through this handler.
            if (Set.SongType[0]) {
                Log.e("SongType[1]", Set.SongType[1] ? "手動選取點歌型態" : "已指定點歌型態");

                // 開始取得資料庫
                getUDB = new GetUDB(getApplicationContext(), handler);
                getUDB.start(version);
                // The SSID scanner is paused during the download. START_THREAD_CHECK_NUMBER
                // restarts it.
                checkNumber_Switch(false);
            }

            else {
                handler.sendEmptyMessage(TOAST_CONNECT_FAIL);
            }
        }

        // 接點選事件
        @Override
        public void onClick(View v) {

            // Cancel closes the wait dialog and sets SSID_Interrupted, which ends the wait loop
            // and the version loop. Interrupt tells GetUDB to stop downloading. Light-only opens
            // the demo path.
            if (v == cancel) {
                handler.sendEmptyMessage(DIALOG_DISMISS);
                SSID_Interrupted = true;
            }
            
            else if(v == Interrupt_update) {
                 // The interrupt button is disabled at once. START_DOWNLOAD_SONG_UDB turns it back
                 // on.
                 handler.sendEmptyMessage(GetUDB.BUTTON_INTERRUPT_DISABLE);
                 getUDB.setDownload(false);
            }
            
            else if (v == only_light_mode) {
                startDemo();
            }
        }

        /**
         * This Handler is built in a field initializer, so it binds to the Looper of the thread
         * that constructs WifiConnectAP. That is the UI thread in onClick, so every case below
         * runs on the UI thread even when run() posts to it. The same handler is passed to GetUDB
         * and GetOsdDb, and handles the codes they send.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    // A10_DIALOG_COMPLETE expects A10_DIALOG_SHOW to have created progressDialog
                    // first.
                    case GetOsdDb.A10_DIALOG_CLOSE:
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        break;

                    case GetOsdDb.A10_DIALOG_SHOW:

                        progressDialog = ProgressDialog.show(Login.this, getString(R.string.A10_DB_DOWNLOADING),
                                getString(R.string.A10_DB_DOWNLOADING_Please_Wait));
                        break;

                    case GetOsdDb.A10_DIALOG_COMPLETE:
                        progressDialog.setMessage(getString(R.string.A10_DB_DOWNLOADING_COMPLETE));
                        break;

                    case SET_SSID_TEXT:

                        // "null" comes from concatenating a null SSID in the wait loop, and shows
                        // as unknown in red. A foreign network shows in blue, and a name
                        // containing the prefix shows in green.
                        if (ssid_tmp.equals("null")) {
                            ssid.setTextColor(Color.RED);
                            ssid.setText(getResources().getString(R.string.SSID_STATE_UNKNOWN));
                        } else if (!ssid_tmp.contains(SSID)) {
                            ssid.setTextColor(Color.BLUE);
                            ssid.setText(ssid_tmp);
                        } else {
                            ssid.setTextColor(0xFF00A002);
                            ssid.setText(ssid_tmp);
                        }

                        // 判斷狀態
                        state_tmp = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() + "";

                        if (state_tmp.equals("CONNECTED")) {
                            state.setText(getResources().getString(R.string.SSID_STATE_ENABLED));
                            state.setTextColor(0xFF00A002);

                        } else if (state_tmp.equals("CONNECTING")) {
                            state.setText(getResources().getString(R.string.SSID_STATE_ENABLING));
                            state.setTextColor(Color.BLUE);

                        } else if (state_tmp.equals("DISCONNECTED")) {
                            state.setText(getResources().getString(R.string.SSID_STATE_DISABLED));
                            state.setTextColor(Color.BLUE);

                        } else if (state_tmp.equals("DISCONNECTING")) {
                            state.setText(getResources().getString(R.string.SSID_STATE_DISABLING));
                            state.setTextColor(Color.BLUE);

                        } else if (state_tmp.equals("null")) {
                            state.setText(getResources().getString(R.string.SSID_STATE_UNKNOWN));
                            state.setTextColor(Color.RED);
                        }
                        break;

                    case ONLY_LIGHT_MODE_SHOW:
                        Log.e(TAG, "ONLY_LIGHT_MODE_SHOW");
                        only_light_mode.setVisibility(View.VISIBLE);
                        break;

                    case DIALOG_SHOW:
                        // Dialogs are shown and dismissed only while the activity is in the
                        // foreground. The inForeground flag is cleared in onPause.
                        if (inForeground && !dialogWifi.isShowing()) {
                            dialogWifi.show();
                        }
                        break;

                    case DIALOG_DISMISS:
                        if (inForeground && dialogWifi.isShowing()) {
                            dialogWifi.dismiss();
                        }

                        break;

                    // 歌庫存在，版本正確，不需下載歌庫，進入主頁面
                    case TOAST_DATABASE_IS_NEWEST:

                        Toast(getResources().getString(R.string.Database_is_newest));
                        break;

                    // 連接無回應
                    case TOAST_CONNECT_COMMAND_ERROR:
                        Toast(getResources().getString(R.string.Connect_Command_Error));
                        // After a command error, the wait dialog is closed by posting a
                        // DIALOG_DISMISS message to this same handler.
                        handler.sendEmptyMessage(DIALOG_DISMISS);
                        break;

                    case TOAST_CONNECT_FAIL:
                        Toast(getResources().getString(R.string.Connect_Fail));
                        break;

                    case NO_GALDERA_SSID:
                        Toast(getResources().getString(R.string.Not_Find_AP));
                        break;

                    case SHOW_DIALOG_DOWNLOAD_OR_NOT:
                        builder.create().show();
                        break;

                    case GetUDB.PROGRESS_0:
                        progress_UDB.setProgress(0);
                        TextView_UDB_percent.setText("0%");
                        break;

                    // 歌庫儲存進度
                    case GetUDB.START_DOWNLOAD_SONG_UDB:
                        // The master, slave and singer stages each read their own percentage
                        // getter on GetUDB, and each stage sets a label for itself.
                        progress_UDB.setProgress(getUDB.getSongMasterProgress());
                        TextView_UDB.setText(getString(R.string.udb_download_master));
                        TextView_UDB_percent.setText(getUDB.getSongMasterProgress() + "%");
                        if (!Interrupt_update.isEnabled())
                            Interrupt_update.setEnabled(true);
                        break;

                    case GetUDB.START_DOWNLOAD_SONG_UDB_SLAVE:
                        progress_UDB.setProgress(getUDB.getSongSlaveProgress());
                        TextView_UDB.setText(getString(R.string.udb_download_slave));
                        TextView_UDB_percent.setText(getUDB.getSongSlaveProgress() + "%");
                        break;

                    case GetUDB.START_DOWNLOAD_SINGER_UDB:
                        progress_UDB.setProgress(getUDB.getSingerProgress());
                        TextView_UDB.setText(getString(R.string.udb_download_singer));
                        TextView_UDB_percent.setText(getUDB.getSingerProgress() + "%");
                        break;

                    case GetUDB.UPDATE_PROGRESS_SINGER_UDB:
                        // Set.percent is a shared progress value that the conversion steps update,
                        // and several cases read it here.
                        progress_UDB.setProgress(Set.percent);
                        TextView_UDB.setText(getString(R.string.udb_convert_singer));
                        TextView_UDB_percent.setText(Set.percent + "%");
                        break;

                    case GetUDB.UPDATE_PROGRESS_SONG_UDB:
                        progress_UDB.setProgress(Set.percent);
                        TextView_UDB_percent.setText(Set.percent + "%");
                        break;

                    case GetUDB.UPDATE_WIFI_SIGNAL:
                        // RSSI plus 100 maps onto the bar, so -60 dBm shows 40. Colours: green at
                        // -60 dBm and above, yellow from -74 to -61, red from -90 to -75. Below
                        // -90, a toast is shown and this WifiConnectAP thread gets an interrupt.
                        progress_Signal.setProgress(wifiManager.getConnectionInfo().getRssi() + 100);
                        TextView_signal_level.setText(wifiManager.getConnectionInfo().getRssi() + " dBm");
                        
                        if (wifiManager.getConnectionInfo().getRssi()<-90) {
                            Toast(getResources().getString(R.string.Interrupt_Update));
                            WifiConnectAP.this.interrupt();
                        }
                        else if (wifiManager.getConnectionInfo().getRssi() <= -75)
                            TextView_signal_level.setTextColor(Color.RED);
                        else if (wifiManager.getConnectionInfo().getRssi() < -60)
                            TextView_signal_level.setTextColor(Color.YELLOW);
                        else
                            TextView_signal_level.setTextColor(Color.GREEN);
                        
                        break;

                    case GetUDB.TOAST_TIMEOUT:
                        Toast(getResources().getString(R.string.Timeout));
                        break;

                    case GetUDB.TOAST_DOWNLOAD_COMPLETE:
                        Toast(getResources().getString(R.string.GetUDB_DB_Update_Complete));
                        // When the download completes, the scanner is stopped and SSID_Interrupted
                        // is set, as on the newest-database path.
                        checkNumber_Switch(false);
                        SSID_Interrupted = true;
                        break;
                        
                    case GetUDB.BUTTON_INTERRUPT_DISABLE:
                        if(Interrupt_update.isEnabled())
                            Interrupt_update.setEnabled(false);
                        break;
                        
                    case GetUDB.BUTTON_INTERRUPT_GONE:
                        Interrupt_update.setVisibility(View.GONE);
                        break;

                    case GetUDB.SET_TEXT_UDB_SORT:
                        TextView_UDB.setText(getString(R.string.udb_sort));
                        break;
                    case GetUDB.SET_TEXT_UDB_MASTER:
                        TextView_UDB.setText(getString(R.string.udb_convert_master));
                        break;
                    case GetUDB.SET_TEXT_UDB_SLAVE:
                        TextView_UDB.setText(getString(R.string.udb_convert_slave));
                        break;
                    case GetUDB.SET_TEXT_UDB_SINGER:
                        TextView_UDB.setText(getString(R.string.udb_convert_singer));
                        break;

                    case GetUDB.SET_PROGRESS_PERCENT:
                        TextView_UDB_percent.setText(Set.percent + "%");
                        progress_UDB.setProgress(Set.percent);
                        break;

                    case GetUDB.DIALOG_SHOW:
                        if (!dialogUDB.isShowing()) {
                            // The Wi-Fi dialog is closed before the download dialog is shown.
                            handler.sendEmptyMessage(DIALOG_DISMISS);
                            dialogUDB.show();
                        }
                        break;

                    case GetUDB.DIALOG_DISMISS:
                        if (dialogUDB.isShowing()) {
                            dialogUDB.dismiss();
                        }
                        break;

                    case GetUDB.START_THREAD_CHECK_NUMBER:
                        // Restarts the scanner paused by dialog_Download_DB.
                        // checkNumber_Switch(true) creates a new thread only if none is running.
                        checkNumber_Switch(true);
                        break;

                    case GetUDB.START_MAIN_ACTIVITY:
                        // Main is opened from this UI-thread handler, and this login screen
                        // finishes.
                        startMainActivity();
                        break;
                    // =========================建立排序資料表
                    case GetOsdDb.SORT_TABLE_DIALOG_CLOSE:
                        if (dialogSortTable.isShowing())
                            dialogSortTable.dismiss();
                        break;

                    case GetOsdDb.SORT_TABLE_DIALOG_SHOW:
                        // The sort dialog's texts use FontSize as changeViewSize last computed it,
                        // without the +3 or +6 offsets used elsewhere.
                        if (!dialogSortTable.isShowing())
                            dialogSortTable.show();

                        stop.setVisibility(View.GONE);

                        title.setText(getString(R.string.udb_sort));
                        percent.setText("0%");
                        bar.setProgress(0);

                        title.setTextSize(FontSize);
                        percent.setTextSize(FontSize);
                        stop.setTextSize(FontSize);
                        break;

                    case GetOsdDb.SORT_TABLE_UPDATE_PERCENT:
                        percent.setText(Set.percent + "%");
                        bar.setProgress(Set.percent);
                        break;
                    // ========================END
                    case GetOsdDb.SORT_TABLE_SHOW_MSG:
                        Toast(getString(R.string.udb_import2));
                        break;
                }
            }
        };

    }

    /**
     * Helper for the bundled demo database, owned by the activity. It decides whether song.db is
     * usable or whether Set.DBpath must point at a copied demo.db.
     */
    public class Demo {

        Context c;

        Demo(Context c) {
            this.c = c;

            // Each new Demo resets Set.DBpath to song.db, undoing any earlier switch to demo.db
            // made by copyDemoDB.
            Set.DBpath = Set.AppFilesDirPath + "/song.db";

        }

        // Demo資料庫對話框
        public void DemoDialog() {

            // Confirm copies the demo database if needed, sets Set.demo and opens Main. Cancel
            // clears Set.demo and only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            builder.setMessage(c.getResources().getString(R.string.Demo));
            builder.setTitle(c.getResources().getString(R.string.Tip));
            builder.setPositiveButton(c.getResources().getString(R.string.Room_Confirm),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // 複製範例資料庫
                            copyDemoDB();

                            Set.demo = true;

                            startMainActivity();
                        }
                    });

            builder.setNegativeButton(c.getResources().getString(R.string.tab_custom_number_Button_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Set.demo = false;
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        }

        /************************************************ Demo歌庫 **********************************************************/

        // 複製DemoDB
        public void copyDemoDB() {

            // When song.db is missing or no larger than 20480 bytes, Set.DBpath switches to
            // demo.db and the asset is copied over any existing demo.db. The dbfile field still
            // points at song.db.
            boolean checkDB = DBexist();

            // 資料庫不存在或過小時，改用範例資料庫
            if (!checkDB) {
                Set.DBpath = Set.AppFilesDirPath + "/demo.db";
                
                copyDbFromAsset();
            }
        }

        // 資料庫存在
        private boolean DBexist() {
            File dbFile = new File(Set.DBpath);
            // 20480 bytes is 20 × 1024. A database that exists but is no larger than that counts
            // as missing, so a freshly created empty file still gets the demo copy.
            return dbFile.exists() && dbFile.length() > 20480;
        }

        // 複製asset DemoDB到主程式資料夾
        private void copyDbFromAsset() {

            // Copies the asset into the app files directory as demo.db, the same path copyDemoDB
            // set in Set.DBpath. The buffer is sized by available(), filled by a single read and
            // written out in one call. An IOException is only logged.
            AssetManager asset = c.getAssets();

            String path = c.getApplicationContext().getFilesDir().getAbsolutePath() + "/demo.db";

            File file = new File(path);
            try {
                // 開啟Assets中的檔案
                InputStream input = asset.open("demo.db");
                byte[] bytes = new byte[input.available()];
                input.read(bytes);

                // 寫到APP資料夾中
                FileOutputStream fileOut = new FileOutputStream(file);
                fileOut.write(bytes);

                if (input != null) {
                    input.close();
                }
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("", "copyDemoDB");
        }
    }

}
