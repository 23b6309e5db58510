package com.quatenia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

// hosts Fragmentclass2 above Fragmentclass3 for the intent's category
public class FramesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity never reads the category extra itself.
        setContentView(R.layout.activity_frames);
    }
}
