// Stand-in for the app's bundled zxing camera scanner (com.third.zxing.CaptureActivity): there is no
// camera. The screen (nav bar + a preview of the image) decodes the QR/barcode image handed to it in
// the intent extra EXTRA_IMAGE (a file path, or a content:/file: Uri, as a String or Uri) with zxing
// core once, on the first onResume, and passes the result to handleDecode. Without an image, or when
// nothing can be decoded, it just stays open.
package com.third.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.allenor.yushunmanager.base.LSBaseNavFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends LSBaseFragmentActivity {
    /** Intent extra: the image to scan, a file path or a content:/file: Uri (String or Uri). */
    public static final String EXTRA_IMAGE = "image";

    private ImageView mPreview;
    private boolean mScanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout nav = new FrameLayout(this);
        nav.setId(View.generateViewId());
        root.addView(nav, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPreview = new ImageView(this);
        mPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(mPreview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(nav.getId(), new LSBaseNavFragment()).commitNow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mScanned) {
            return;
        }
        mScanned = true;
        Object image = getIntent().getExtras() == null ? null : getIntent().getExtras().get(EXTRA_IMAGE);
        Bitmap bitmap = image == null ? null : loadImage(image.toString());
        if (bitmap == null) {
            return;
        }
        mPreview.setImageBitmap(bitmap);
        Result result = decode(bitmap);
        if (result != null) {
            handleDecode(result, bitmap);
        }
    }

    /** Called with each decoded code and the image it came from; shows the image. */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        if (barcode != null) {
            mPreview.setImageBitmap(barcode);
        }
    }

    private Bitmap loadImage(String location) {
        try {
            if (location.startsWith("content:") || location.startsWith("file:")) {
                InputStream in = getContentResolver().openInputStream(Uri.parse(location));
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            return BitmapFactory.decodeFile(location);
        } catch (Exception e) {
            return null;
        }
    }

    private static Result decode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (Exception e) {
            return null;
        }
    }
}
