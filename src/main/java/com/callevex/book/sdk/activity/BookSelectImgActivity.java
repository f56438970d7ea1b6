package com.callevex.book.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import com.callevex.book.sdk.manager.NetSpeedMonitor;
import com.callevex.book.sdk.manager.SdkViewManager;
import com.callevex.book.sdk.manager.TaskRunnable;
import com.callevex.book.sdk.utils.ImageUtils;

import java.io.ByteArrayOutputStream;

/**
 * Lets the user pick an image from the gallery (type "0") or take a photo (type "1"); the image
 * goes back to the SDK pages as Base64 through their image-result script.
 */
public class BookSelectImgActivity extends BookActivity {

    public static final String EXTRA_TYPE = "type";
    public static final int REQUEST_CODE = 1003;

    public static void a(Context context, String type, String msg) {
        Intent intent = new Intent(context, BookSelectImgActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick;
        if ("1".equals(getIntent().getStringExtra(EXTRA_TYPE))) {
            pick = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
        }
        try {
            startActivityForResult(pick, REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            final Context context = getApplicationContext();
            NetSpeedMonitor.InstanceHolder.getInstance().getExecutor().execute(new TaskRunnable() {
                @Override
                public void execute() throws Exception {
                    String base64 = null;
                    if (data.getData() != null) {
                        base64 = ImageUtils.encodeUri(context, data.getData());
                    } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                        base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                    }
                    if (base64 != null) SdkViewManager.broadcastData(base64);
                }
            });
        }
        finish();
    }
}
