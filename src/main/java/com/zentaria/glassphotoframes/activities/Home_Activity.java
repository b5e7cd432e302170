/*
 * Shows the home layout and wires its privacy-policy button to start PrivacyPolicy with an
 * explicit intent; Home is not finished, so backing out of the policy returns here.
 */
package com.zentaria.glassphotoframes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zentaria.glassphotoframes.R;

/**
 * The screen the splash opens; its one button opens the privacy policy.
 */
public class Home_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The lookup must follow setContentView; before it the button does not exist and this call
        // would throw a NullPointerException.
        findViewById(R.id.btn_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home_Activity.this, PrivacyPolicy.class));
            }
        });
    }
}
