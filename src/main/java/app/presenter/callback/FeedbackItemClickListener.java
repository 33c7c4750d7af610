/*
 * Handles a choice in the feedback screen's bottom list. It first closes the presenter's
 * file-selector dialog, then asks the presenter's photo picker either to take a photo or to pick
 * an existing image.
 */
package app.presenter.callback;

import android.view.View;

import app.constellation.util.BottomListDialog;
import app.constellation.util.PhotoPicker;
import omg.xingzuo.liba_core.mvp.presenter.FeedbackPresenter;
import ui.recycler.adapter.OnItemClickListener;

public final class FeedbackItemClickListener implements OnItemClickListener {
    public final FeedbackPresenter presenter;

    public FeedbackItemClickListener(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onItemClick(View view, int i) {
        BottomListDialog bottomListDialog = this.presenter.fileSelector;
        if (bottomListDialog != null) {
            bottomListDialog.dismiss();
        }
        FeedbackPresenter presenter = this.presenter;
        // Position 0 opens the camera, and every other position, such as 1, opens the gallery. If
        // the picker is null, the click only closes the dialog.
        if (i == 0) {
            PhotoPicker photoPicker = presenter.imagePicker;
            if (photoPicker != null) {
                photoPicker.takePhoto();
            }
        } else {
            PhotoPicker photoPicker2 = presenter.imagePicker;
            if (photoPicker2 != null) {
                photoPicker2.pickImage();
            }
        }
    }
}
