package com.lanrator.lis;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import es.mychannel.list.R;

import unnamed.AppConstants;
import unnamed.DeviceUtils;

/**
 * Asks for the permissions the app uses, then opens the main screen.
 */
public class AmGrantActivity extends AppCompatActivity implements AppConstants {
    private static final int REQUEST_PERMISSIONS = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grant);
        if (DeviceUtils.hasPermissions(this, PERMISSIONS)) {
            openMain();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            openMain();
        }
    }

    private void openMain() {
        startActivity(new Intent(this, AmMainActivity.class));
        finish();
    }
}
