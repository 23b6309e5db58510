package com.quatenia.adapter;

import android.content.Context;

import com.quatenia.GalleryAdapterWallpaper;
import com.quatenia.Image;

import java.util.ArrayList;

// one frame a row; an entry with no url stays a blank row
public class ContentAdapter extends GalleryAdapterWallpaper {

    /**
     * Only the list type is narrowed to ArrayList; all behaviour is inherited.
     */
    public ContentAdapter(Context context, ArrayList<Image> images) {
        super(context, images);
    }
}
