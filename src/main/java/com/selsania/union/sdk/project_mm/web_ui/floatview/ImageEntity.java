package com.selsania.union.sdk.project_mm.web_ui.floatview;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A loaded icon and the view that shows it, sent to ImageHandler as a message's obj.
 */
class ImageEntity {
    private Bitmap bitmap;
    private ImageView imageView;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
