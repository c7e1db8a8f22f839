/*
 * Shows a title and a string resource in a text layout under a toolbar with an up arrow.
 */
package com.mivevik.freemovies.hdonlinemovies.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.mivevik.freemovies.hdonlinemovies.R;

/**
 * A screen of text with the up arrow; PolicyActivity shows its own title and text in it.
 */
public class DisclaimerActivity extends AppCompatActivity {

    String title = "Disclaimer";
    /**
     * A string resource id passed to setText(int); a subclass swaps both fields in its
     * constructor, which runs before onCreate reads them.
     */
    int text = R.string.disclaimer_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        setSupportActionBar(findViewById(R.id.row_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        ((TextView) findViewById(R.id.text_tv_content)).setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
