/*
 * Reuses the disclaimer screen with the privacy policy title and text, both set in the constructor
 * before onCreate reads them.
 */
package com.mivevik.freemovies.hdonlinemovies.activity;

import com.mivevik.freemovies.hdonlinemovies.R;

public class PolicyActivity extends DisclaimerActivity {

    public PolicyActivity() {
        title = "Privacy Policy";
        text = R.string.policy_text;
    }
}
