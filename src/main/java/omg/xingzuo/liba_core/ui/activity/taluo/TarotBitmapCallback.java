/*
 * Image-load listener built for one DrawTarotData: a successful bitmap is stored on that card's
 * data, and a failed load is ignored.
 */
package omg.xingzuo.liba_core.ui.activity.taluo;

import android.graphics.Bitmap;

import media.image.SaveImageListener;

import omg.xingzuo.liba_core.bean.DrawTarotData;

public final class TarotBitmapCallback implements SaveImageListener {

    public final DrawTarotData data;

    @Override
    public void onSuccess(Bitmap resource) {
        data.setImageBitmap(resource);
    }

    @Override
    public void onFail() {
    }

    public TarotBitmapCallback(DrawTarotData drawTarotItemData) {
        this.data = drawTarotItemData;
    }
}
