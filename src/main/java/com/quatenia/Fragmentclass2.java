/*
 * Displays a three-column grid of frame thumbnails whose URLs are built from one entry of a remote
 * JSON array. onCreateView sets up the grid over the images list, reads the hosting activity's
 * "category" extra to pick a portrait category, and calls fetchImages. The response callback
 * copies the matching entry's extension, count and two base URLs into fields. It then rebuilds
 * images with one thumbnail URL for each number from 1 to count and refreshes the adapter. A tap
 * joins the large base URL, the 1-based position and the extension, puts that URL in the Session
 * singleton and starts PotraitTouch.
 */
package com.quatenia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import module.base.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragmentclass2 extends Fragment {

    private static final String endpoint = "http://www.photoframes.example/json/frame/DoubleFrame/romanticall.json";
    /**
     * Created in onCreateView and passed to the adapter there; the response callback only clears
     * and refills it in place, so the field is not reassigned afterwards.
     */
    private ArrayList<Image> images;
    private ProgressDialog pDialog;
    private GalleryAdapterWallpaper mAdapter;
    private RecyclerView recyclerView;
    /**
     * Holds the 1-based file number of the most recently tapped cell.
     */
    private int selectedPosition;
    Session session;
    String Pagename = "stickers";
    /**
     * ext, count, imageurl and largeurl keep their initial empty or zero values until a response
     * with a matching entry arrives, and they keep their values from one response to the next.
     */
    String ext = "";
    int count = 0;
    String imageurl = "";
    String largeurl = "";

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_fragment, container, false);
        super.onCreate(savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        images = new ArrayList<>();
        pDialog = new ProgressDialog(getContext());


        FloatingActionButton fab = view.findViewById(R.id.fab1);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        session = Session.getInstance();

        try {
            mAdapter = new GalleryAdapterWallpaper(getContext(), images);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(),3);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
            recyclerView.addOnItemTouchListener(new GalleryAdapterWallpaper.RecyclerTouchListener(getContext(), recyclerView,
                    new GalleryAdapterWallpaper.ClickListener() {
                        @Override
                        public void onClick(View v, int position) {
                            // Grid positions start at 0 while file numbers start at 1; with
                            // largeurl "L/" and ext "png", tapping position 4 stores "L/5.png".
                            selectedPosition = position + 1;
                            Intent intent = new Intent(getContext(),PotraitTouch.class);
                            // The chosen URL is handed over through the Session singleton, while
                            // only the category string travels in the intent.
                            session.setImageUrl(largeurl+ ""+selectedPosition + "." + ext);
                            intent.putExtra("category","potrait");
                            // With CLEAR_TOP, any activities above an existing PotraitTouch in the
                            // task are finished instead of another copy being stacked on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        @Override
                        public void onLongClick(View v, int position) {

                        }
                    }));

        } catch (Exception ex) {
            Log.e("GifHeaderParser", "Json parsing error: " + ex.getMessage());
        }
        // Expects the hosting activity's intent to carry a "category" extra; "single" selects the
        // singlepotrait entry and any other value selects the doublepotrait one.
        if(getActivity().getIntent().getExtras().getString("category").equals("single")){
            fetchImages("singlepotrait");
        } else {
            fetchImages("doublepotrait");
        }

        return view;
    }

    // fetches the frame list and builds the image urls for the given category
    private void fetchImages(final String category) {
        // The request runs asynchronously, so onCreateView returns the view with an empty grid; on
        // failure only a log line is written and the grid stays as it was.
        JsonArrayRequest req = new JsonArrayRequest(endpoint,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("GifHeaderParser", response.toString());
                        // Clearing first keeps a repeated response from appending duplicate
                        // thumbnails.
                        images.clear();

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);
                                // Every entry is scanned without stopping, so when several match,
                                // the last one's values win; an entry lacking one of these keys
                                // throws JSONException, which is logged, and the loop moves on.
                                if (category.equals(object.getString("type"))){
                                    ext = object.getString("ext");
                                    count = object.getInt("count");
                                    imageurl = object.getString("name");
                                    largeurl = object.getString("large");
                                }

                            } catch (JSONException e) {
                                Log.e("GifHeaderParser", "Json parsing error: " + e.getMessage());
                            }
                        }

                        // Numbers run from 1 to count inclusive; with imageurl "S/", ext "jpg" and
                        // count 3 this adds S/1.jpg, S/2.jpg and S/3.jpg. If no entry matched,
                        // count keeps its earlier value, zero on the first load, so nothing is
                        // added.
                        for (int i = 1; i <= count; i++) {
                            try {
                                String url = imageurl+""+i+"."+ext;

                                Image img = new Image();
                                img.setSmall(url);

                                images.add(img);


                            } catch (Exception ex) {
                                Log.e("GifHeaderParser", "Json parsing error: " + ex.getMessage());
                            }
                        }
                        // notifying list adapter about data changes
                        // so that it renders the list view with updated data
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("GifHeaderParser", "Error: " + error.getMessage());
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Groups the image view and progress bar of one cell.
     */
    static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }


}
