/*
 * Connects a photo picker to the attached activity and forwards each picked path to the view as a
 * message. onAttach creates the picker and its listener. Activity results must then be passed to
 * onActivityResult so the picker can deliver them.
 */
package omg.xingzuo.liba_core.mvp.presenter;

import android.app.Activity;
import android.content.Intent;

import app.constellation.util.BottomListDialog;
import app.constellation.util.PhotoPicker;
import app.presenter.view.MessageView;

import omg.xingzuo.liba_core.mvp.contract.FeedbackContract;

public final class FeedbackPresenter extends FeedbackContract.Presenter {
    public PhotoPicker imagePicker;
    public BottomListDialog fileSelector;

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        PhotoPicker picker = this.imagePicker;
        // Results that arrive before onAttach, or when no activity was present, are dropped
        // because the picker is null.
        if (picker != null) {
            picker.onActivityResult(reqCode, resultCode, data);
        }

    }

    @Override
    public void onAttach() {
        Activity activity = this.activity;
        PhotoPicker picker;
        if (activity != null) {
            picker = new PhotoPicker(activity);
        } else {
            picker = null;
        }

        this.imagePicker = picker;
        if (picker != null) {
            picker.setPhotoPathListener(new PhotoPicker.PhotoPathListener() {
                @Override
                public void onPhotoPathReady(String path) {
                    MessageView messageView = FeedbackPresenter.this.view;
                    if (messageView != null) {
                        messageView.showMessage(path);
                    }

                }
            });
        }

    }
}
