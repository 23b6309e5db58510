/*
 * Shows the launcher layout and gives its single and double_frames views one shared listener that
 * starts FramesActivity with a category extra.
 */
package com.quatenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

// the launcher: Single and Double each open the frames of that category
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        View.OnClickListener open = new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FramesActivity.class);
                // The category is the tapped view's own tag cast to String, so each button's tag
                // decides which frames open.
                intent.putExtra("category", (String) v.getTag());
                startActivity(intent);
            }
        };
        findViewById(R.id.single).setOnClickListener(open);
        findViewById(R.id.double_frames).setOnClickListener(open);
    }
}
