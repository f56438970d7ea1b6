package com.xq.dialoglogshow.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xq.dialoglogshow.IShowLoadDataCallback;
import com.xq.dialoglogshow.R;
import com.xq.dialoglogshow.adapter.ShowDataAdapter;
import com.xq.dialoglogshow.entity.BaseShowData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Five tabs of debug data: rest data, key-values, user info, pushes, and the HTTP log one day
 * at a time (previous / next day). Share sends all data as text.
 */
public class ShowLogDialog extends Dialog {

    public static final long DAY = 24L * 60 * 60 * 1000;

    public final IShowLoadDataCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ShowDataAdapter adapter = new ShowDataAdapter();
    public final TextView[] tabs = new TextView[5];
    public TextView currentDate;
    public View loading;
    public View pager;
    public int tab = 4;
    public long dayStart;

    public ShowLogDialog(Activity activity, IShowLoadDataCallback callback) {
        super(activity, R.style.dialog_httplog);
        this.callback = callback;
        setContentView(R.layout.show_log_sdk_httplog_layout);
        RecyclerView list = findViewById(R.id.show_app_dialog_httplog_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        currentDate = findViewById(R.id.show_app_dialog_httplog_currentdate);
        loading = findViewById(R.id.show_app_dialog_httplog_loading);
        pager = (View) currentDate.getParent();
        int[] ids = {R.id.show_sdk_id_dialog_http_log_tv1, R.id.show_sdk_id_dialog_http_log_tv2, R.id.show_sdk_id_dialog_http_log_tv3,
                R.id.show_sdk_id_dialog_http_log_tv4, R.id.show_sdk_id_dialog_http_log_tv5};
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            tabs[i] = findViewById(ids[i]);
            tabs[i].setOnClickListener(v -> select(index));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        dayStart = calendar.getTimeInMillis();
        findViewById(R.id.show_app_dialog_httplog_previous).setOnClickListener(v -> {
            dayStart -= DAY;
            load();
        });
        findViewById(R.id.show_app_dialog_httplog_next).setOnClickListener(v -> {
            dayStart += DAY;
            load();
        });
        findViewById(R.id.show_app_dialog_confirm_btnok).setOnClickListener(v -> dismiss());
        findViewById(R.id.show_sdk_id_dialog_http_log_share).setOnClickListener(v -> share(activity));
        select(tab);
    }

    public void select(int index) {
        tab = index;
        for (int i = 0; i < tabs.length; i++) tabs[i].setSelected(i == index);
        pager.setVisibility(index == 4 ? View.VISIBLE : View.GONE);
        load();
    }

    /**
     * Loads the selected tab off the main thread and shows it when done.
     */
    public void load() {
        final int index = tab;
        final long start = dayStart;
        currentDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(start)));
        loading.setVisibility(View.VISIBLE);
        new Thread(() -> {
            List<? extends BaseShowData> data;
            try {
                switch (index) {
                    case 0: data = callback.loadRestData(); break;
                    case 1: data = callback.loadKeyValue(); break;
                    case 2: data = callback.loadUserInfo(); break;
                    case 3: data = callback.loadPush(); break;
                    default: data = callback.loadHttpLog(start, start + DAY); break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                data = new ArrayList<>();
            }
            final List<? extends BaseShowData> result = data;
            handler.post(() -> {
                if (index != tab || start != dayStart) return;
                loading.setVisibility(View.GONE);
                adapter.setItems(result);
            });
        }).start();
    }

    public void share(final Activity activity) {
        new Thread(() -> {
            final String text = callback.loadAllData();
            handler.post(() -> {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(Intent.createChooser(intent, "share log"));
            });
        }).start();
    }
}
