package com.callevex.book.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests the permissions a page asked for (msg: a JSON array or comma-separated list of
 * permission names) and closes when the user has answered.
 */
public class BookEmptyPermissionsActivity extends BookActivity {

    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final int REQUEST_CODE = 1002;

    public static void a(Context context, String msg) {
        Intent intent = new Intent(context, BookEmptyPermissionsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PERMISSIONS, msg);
        context.startActivity(intent);
    }

    public static String[] parsePermissions(String msg) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONArray array = new JSONArray(msg);
                for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
            } catch (Exception e) {
                for (String name : msg.split(",")) if (!name.trim().isEmpty()) list.add(name.trim());
            }
        }
        return list.toArray(new String[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = parsePermissions(getIntent().getStringExtra(EXTRA_PERMISSIONS));
        if (permissions.length == 0) {
            finish();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
    }
}
