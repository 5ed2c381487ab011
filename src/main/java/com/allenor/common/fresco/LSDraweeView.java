package com.allenor.common.fresco;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.allenor.yushunmanager.R;

/**
 * Fresco image view that can append a query string asking the server for a resized square image
 * before it loads a URI. The size comes from index 0 of the GCDraweeView styleable. Constructors
 * that take no attributes leave the size at zero, which turns resizing off. The String overload
 * turns null into an empty string and passes the parsed Uri to the Uri overload.
 */
public class LSDraweeView extends SimpleDraweeView {

    /**
     * Zero means no size was set, and URIs then pass through unchanged.
     */
    private static final int DEFAULT_IMAGE_SIZE = 0;
    private int mImageSize = DEFAULT_IMAGE_SIZE;

    public LSDraweeView(Context context) {
        super(context);
    }

    public LSDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GCDraweeView);
        // A missing attribute yields DEFAULT_IMAGE_SIZE, so resizing stays off.
        mImageSize = typedArray.getDimensionPixelSize(0, DEFAULT_IMAGE_SIZE);
        typedArray.recycle();
    }

    public LSDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GCDraweeView, defStyle, 0);
        mImageSize = typedArray.getDimensionPixelSize(0, DEFAULT_IMAGE_SIZE);
        typedArray.recycle();
    }

    public LSDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GCDraweeView, defStyleAttr, 0);
        mImageSize = typedArray.getDimensionPixelSize(0, DEFAULT_IMAGE_SIZE);
        typedArray.recycle();
    }

    public LSDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }


    @Override
    public void setImageURI(Uri uri) {
        if (mImageSize == DEFAULT_IMAGE_SIZE || uri == null) {
            super.setImageURI(uri);
        } else {
            // request a resized image from the server
            StringBuilder appendUri = new StringBuilder();
            appendUri.append("?imageView2/0/w/").append(mImageSize).append("/h/").append(mImageSize);
            StringBuilder newUri = new StringBuilder(uri.toString());
            newUri.append(appendUri);
            super.setImageURI(Uri.parse(newUri.toString()));
        }
    }

    public void setImageURI(String uriString) {
        // Null becomes an empty string so that Uri.parse gets a non-null input; the resulting Uri
        // is not null, so with a size set it still gets the suffix.
        uriString = uriString == null ? "" : uriString;
        Uri uri = Uri.parse(uriString);
        setImageURI(uri);
    }

}
