/*
 * Lets the user pick the reader's font size with a seek bar. Each change is saved to the default
 * shared preferences under FONT_SIZE and echoed in a label.
 */
package com.norlaRex.ryadusSalehinFree;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

public class PrefsActivity extends BaseActivity {

    /**
     * Seek bar progress is an offset from this floor, so progress 0 means size 12.
     */
    private static final int MIN_FONT_SIZE = 12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefs);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final TextView fontSizeText = (TextView) findViewById(R.id.fontSizeText);
        SeekBar fontSize = (SeekBar) findViewById(R.id.fontSize);
        // The reader's default size is 19.
        int size = preferences.getInt("FONT_SIZE", 19);
        fontSizeText.setText("Font size: " + size);
        // Size 19 gives progress 7. Setting it before the listener is attached keeps this from
        // writing the value back.
        fontSize.setProgress(size - MIN_FONT_SIZE);
        fontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 18 gives size 30.
                int size = MIN_FONT_SIZE + progress;
                preferences.edit().putInt("FONT_SIZE", size).apply();
                fontSizeText.setText("Font size: " + size);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
