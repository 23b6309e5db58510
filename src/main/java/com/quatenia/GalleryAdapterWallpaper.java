/*
 * Binds a list of Image entries to thumbnail rows, loading each row's small-image url through the
 * shared Volley queue, and supplies a touch listener that turns taps and long presses on a
 * RecyclerView child into ClickListener calls with that child's adapter position. Each row's
 * ImageView carries its current url as a tag, which the asynchronous response checks before it
 * draws, so a recycled row does not take another entry's bitmap.
 */
package com.quatenia;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.util.List;

public class GalleryAdapterWallpaper extends RecyclerView.Adapter<GalleryAdapterWallpaper.MyViewHolder> {

    private List<Image> images;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    public GalleryAdapterWallpaper(Context context, List<Image> images) {
        mContext = context;
        this.images = images;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.gallery_thumbnail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ImageView thumbnail = holder.thumbnail;
        final String url = images.get(position).getSmall();
        // Cleared before any request so a recycled row does not keep the previous entry's picture
        // while loading, or for good when the new url is empty.
        thumbnail.setImageDrawable(null);
        thumbnail.setTag(url);
        // An empty url leaves the row blank and sends no request.
        if (url.isEmpty()) {
            return;
        }
        // Zero width and height ask Volley for no downscaling; RGB_565 uses 2 bytes a pixel
        // against 4 for ARGB_8888, so a 200 by 200 thumbnail takes 80,000 bytes instead of
        // 160,000. With a null error listener a failed load leaves the row blank.
        AppController.getInstance().addToRequestQueue(new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        // a recycled view may show another url by now
                        if (url.equals(thumbnail.getTag())) {
                            thumbnail.setImageBitmap(response);
                        }
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, null));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // Returning true from onSingleTapUp makes gestureDetector.onTouchEvent return true for
            // the up event of a tap, which onInterceptTouchEvent turns into onClick; long presses
            // are reported from inside the detector instead.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Never intercepts, so the RecyclerView keeps scrolling and its children still receive
            // the touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
