/*
 * Applies downloaded images to their views on the looper it is given. Only MSG_PIC_LOADED is acted
 * on: its ImageEntity's bitmap is set on its view, and an entity without a view is skipped. Other
 * messages are ignored.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ImageHandler extends Handler {
    final FloatMenu menu;

    ImageHandler(FloatMenu menu, Looper looper) {
        super(looper);
        this.menu = menu;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == FloatMenu.MSG_PIC_LOADED) {
            ImageEntity imageEntity = (ImageEntity) msg.obj;
            if (imageEntity.getImageView() != null) {
                imageEntity.getImageView().setImageBitmap(imageEntity.getBitmap());
            }
        }
    }
}
