/*
 * Bottom-anchored dialog with two options, where a tap reports the option's index through
 * optionCallback and then closes the dialog.
 */
package com.velviria.sysavio.dialog

import android.view.Gravity
import android.view.LayoutInflater

import com.example.handface_lib.databinding.HandFaceDialogSelectImgBinding

import ui.dialog.BaseDialogFragment

class SelectUploadImageDialog : BaseDialogFragment<HandFaceDialogSelectImgBinding>() {

    /**
     * Defaults to a no-op, so a tap only dismisses unless a caller assigns this before showing.
     */
    var optionCallback: (selectIndex: Int) -> Unit = {}

    override fun getBackgroundResId(): Int = -1

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun inflateBinding(inflater: LayoutInflater): HandFaceDialogSelectImgBinding {
        return HandFaceDialogSelectImgBinding.inflate(inflater)
    }

    override fun initViews(binding: HandFaceDialogSelectImgBinding) {
        // Camera reports 0 and album reports 1; the callback runs before dismissal.
        binding.vTvOpenCamera.setOnClickListener {
            optionCallback(0)
            dismissAllowingStateLoss()
        }
        binding.vTvOpenPhotoAlbum.setOnClickListener {
            optionCallback(1)
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
    }

    override fun initListeners(binding: HandFaceDialogSelectImgBinding) {
    }
}
