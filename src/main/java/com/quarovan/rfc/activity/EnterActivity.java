/*
 * Post-login landing page: on creation it starts an update check through UpdateHelper, which may
 * ask for a permission, and its button opens MainActivity.
 */
package com.quarovan.rfc.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.quarovan.rfc.R;
import com.quarovan.rfc.base.BaseActivity;
import com.quarovan.rfc.util.IntentUtil;
import com.quarovan.rfc.util.UpdateHelper;

/**
 * Entry page after login: checks for a new version and opens the customer list. MainActivity's
 * index buttons finish back to this page.
 */
public class EnterActivity extends BaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.activity_enter;
    }

    @Override
    protected void afterContentViewSet() {
        new UpdateHelper(this, this).checkStoragePermission();
        findViewById(R.id.btn_enter).setOnClickListener(v -> startActivity(IntentUtil.getIntent(MainActivity.class)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The check is rerun only when request code 100 comes back with its first permission
        // granted; an empty or denied result leaves the update check skipped.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new UpdateHelper(this, this).checkStoragePermission();
        }
    }
}
