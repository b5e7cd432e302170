/*
 * Shows the privacy policy: onCreate loads the layout, turns the HTML string resource into plain
 * text and puts it in the policy text view.
 */
package com.zentaria.glassphotoframes.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zentaria.glassphotoframes.R;

public class PrivacyPolicy extends AppCompatActivity {

    TextView privacyPolicyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        privacyPolicyView=findViewById(R.id.privacyPolicy);
        // Calling toString on the fromHtml result drops its styling spans, so only the plain text
        // with tags removed is shown.
        String privacyPolicy=Html.fromHtml(getString(R.string.privacy_policy)).toString();
        privacyPolicyView.setText(privacyPolicy);
    }
}
