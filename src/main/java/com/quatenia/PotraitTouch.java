/*
 * Shows one image full screen: it reads the url stored in Session once at creation and loads it
 * through the shared Volley queue into an ImageView that is the whole content view.
 */
package com.quatenia;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import module.base.Session;

public class PotraitTouch extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImageView imageView = new ImageView(this);
        setContentView(imageView);
        // Full ARGB_8888 colour and no size limit; with no error listener a failed load leaves the
        // view empty.
        AppController.getInstance().addToRequestQueue(new ImageRequest(Session.getInstance().getImageUrl(),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        imageView.setImageBitmap(response);
                    }
                }, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.ARGB_8888, null));
    }
}
