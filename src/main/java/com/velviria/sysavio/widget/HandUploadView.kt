/*
 * A FrameLayout that inflates the hand_view_hand_upload layout, adds it as a child and fills its
 * example image and six requirement lines from hand or face resources. The choice comes from the
 * uploadIsHand XML attribute, which is read once at construction and defaults to true. Taps on the
 * upload label go to an UploadClickListener built with this view.
 */
package com.velviria.sysavio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.example.sysavio_lib.R

import app.sysavio.ui.HandViewHandUploadBinding
import app.ui.result.UploadClickListener

class HandUploadView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Written only in init and read only by the branch at its end, so the view shows hand or face
     * content from construction onward.
     */
    private var isHand = true
    var mClickCallback:((Int)->Unit) = { }
    // Declared before init, which sets it.
    private lateinit var viewBinding:HandViewHandUploadBinding

    init {
        // The attribute is read before inflation so the branch below sees its value; the
        // TypedArray is recycled at once because nothing else reads it.
        val typedArray =context.obtainStyledAttributes(attrs, R.styleable.HandUploadView)
        isHand = typedArray.getBoolean(R.styleable.HandUploadView_uploadIsHand, true)
        typedArray.recycle()

        ///初始化view
        val rootView = LayoutInflater.from(context).inflate(R.layout.hand_view_hand_upload, this, false)
        addView(rootView)
        viewBinding = HandViewHandUploadBinding.bind(rootView)

        viewBinding.vTvUpload.setOnClickListener(UploadClickListener(this))

        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        if(isHand){
            viewBinding.vImgHand.setBackgroundResource(R.drawable.hand_example)
            viewBinding.vTvRequestOne.text = context.getString(R.string.handRequestOne)
            viewBinding.vTvRequestTwo.text = context.getString(R.string.handRequestTwo)
            viewBinding.vTvRequestThree.text = context.getString(R.string.handRequestThree)
            viewBinding.vTvRequestFour.text = context.getString(R.string.handRequestFour)
            viewBinding.vTvRequestFive.text = context.getString(R.string.handRequestFive)
            viewBinding.vTvRequestSix.text = context.getString(R.string.haneRequestSix)
        }else{
            // Only the face branch relabels the upload text; the hand branch keeps the label set
            // in the layout.
            viewBinding.vTvUpload.text = context.resources.getString(R.string.faceTakePhotoImaeg)
            viewBinding.vImgHand.setBackgroundResource(R.drawable.face_example)
            viewBinding.vTvRequestOne.text = context.getString(R.string.faceRequestOne)
            viewBinding.vTvRequestTwo.text = context.getString(R.string.faceRequestTwo)
            viewBinding.vTvRequestThree.text = context.getString(R.string.faceRequestThree)
            viewBinding.vTvRequestFour.text = context.getString(R.string.faceRequestFour)
            viewBinding.vTvRequestFive.text = context.getString(R.string.faceRequestFive)
            viewBinding.vTvRequestSix.text = context.getString(R.string.faceRequestSix)
        }
    }

}
