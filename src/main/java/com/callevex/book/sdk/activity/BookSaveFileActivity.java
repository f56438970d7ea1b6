package com.callevex.book.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.callevex.book.sdk.entity.BookNode;
import com.callevex.book.sdk.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Saves the SDK's debug log as a text file: the user picks where; without a picker it goes to
 * the app's files folder.
 */
public class BookSaveFileActivity extends BookActivity {

    public static final int REQUEST_CODE = 1004;

    public static void launch(Context context) {
        Intent intent = new Intent(context, BookSaveFileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String fileName() {
        return "book_sdk_debug_log_" + System.currentTimeMillis() + ".txt";
    }

    public static byte[] logText() {
        StringBuilder builder = new StringBuilder();
        for (BookNode node : LogHelper.lastNodes(0)) {
            builder.append(node.key).append(node.value).append('\n');
        }
        return builder.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, fileName());
        try {
            startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            File file = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), fileName());
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(logText());
                ToastUtils.showToast(getApplicationContext(), file.getAbsolutePath());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (OutputStream out = getContentResolver().openOutputStream(data.getData())) {
                out.write(logText());
                ToastUtils.showToast(getApplicationContext(), "saved");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
