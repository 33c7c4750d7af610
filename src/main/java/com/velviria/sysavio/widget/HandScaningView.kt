/*
 * A custom hand-scan progress panel that inflates its layout, shows a header image and spins a set
 * of step icons while an analysis runs. The constructor looks up every required child, builds a
 * HandAnalysisBinding from them, and starts all four spinners at once. Callers then report
 * progress through updateProgress, which stops one spinner per step and swaps icons to the done
 * drawable. The animators map is the shared state: startRotation fills it, stopRotation drains it
 * per view, and detaching from the window cancels whatever is still in it.
 */
package com.velviria.sysavio.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import media.image.ImageLoader
import com.example.sysavio_lib.R
import x.sysavio.ui.HandAnalysisBinding
import app.util2.CommonUtils

/**
 * Only the two-argument constructor exists, so the view is built from XML or with an explicit
 * context and attribute set.
 */
class HandScaningView : FrameLayout {

    /**
     * Running spinners keyed by view resource id, so a view can be stopped later by the same id
     * that started it; holds at most one animator per id.
     */
    private val animators = HashMap<Int,ValueAnimator>()

    /**
     * Assigned in the constructor before any other method can run, so later reads never hit an
     * uninitialised property.
     */
    lateinit var binding: HandAnalysisBinding

    constructor(context: Context, attrs: AttributeSet?) :
        super(context, attrs, 0) {
        // Inflated without attaching so the root can be cast to ConstraintLayout for the binding,
        // then added explicitly.
        val view = LayoutInflater.from(getContext()).inflate(R.layout.hand_view_hand_scaning, this, false)
        addView(view)

        // Fails with the resource name of the first view the layout lacks
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val handAiHand = view.findViewById<HandAiPalmistryView>(R.id.vHandAiHand) ?: missingView(R.id.vHandAiHand)
        val analysisProgress = view.findViewById<HandAnalysisProgressView>(R.id.vHandAnalysisProgress) ?: missingView(R.id.vHandAnalysisProgress)
        val imgBoxFive = view.findViewById<ImageView>(R.id.vImgBoxFive) ?: missingView(R.id.vImgBoxFive)
        val imgBoxFour = view.findViewById<ImageView>(R.id.vImgBoxFour) ?: missingView(R.id.vImgBoxFour)
        val imgBoxOne = view.findViewById<ImageView>(R.id.vImgBoxOne) ?: missingView(R.id.vImgBoxOne)
        val imgBoxThree = view.findViewById<ImageView>(R.id.vImgBoxThree) ?: missingView(R.id.vImgBoxThree)
        val imgBoxTwo = view.findViewById<ImageView>(R.id.vImgBoxTwo) ?: missingView(R.id.vImgBoxTwo)
        val imgHand = view.findViewById<ImageView>(R.id.vImgHand) ?: missingView(R.id.vImgHand)
        val itemFiveLayout = view.findViewById<LinearLayout>(R.id.vLLItemFive) ?: missingView(R.id.vLLItemFive)
        val itemFourLayout = view.findViewById<LinearLayout>(R.id.vLLItemFour) ?: missingView(R.id.vLLItemFour)
        val itemOneLayout = view.findViewById<LinearLayout>(R.id.vLLItemOne) ?: missingView(R.id.vLLItemOne)
        val itemThreeLayout = view.findViewById<LinearLayout>(R.id.vLLItemThree) ?: missingView(R.id.vLLItemThree)
        val itemTwoLayout = view.findViewById<LinearLayout>(R.id.vLLItemTwo) ?: missingView(R.id.vLLItemTwo)
        val alertText = view.findViewById<TextView>(R.id.vTvALert) ?: missingView(R.id.vTvALert)
        val lineFiveDesc = view.findViewById<TextView>(R.id.vTvLineFiveDesc) ?: missingView(R.id.vTvLineFiveDesc)
        val lineFourDesc = view.findViewById<TextView>(R.id.vTvLineFourDesc) ?: missingView(R.id.vTvLineFourDesc)
        val lineOneDesc = view.findViewById<TextView>(R.id.vTvLineOneDesc) ?: missingView(R.id.vTvLineOneDesc)
        val lineThreeDesc = view.findViewById<TextView>(R.id.vTvLineThreeDesc) ?: missingView(R.id.vTvLineThreeDesc)
        val lineTwoDesc = view.findViewById<TextView>(R.id.vTvLineTwoDesc) ?: missingView(R.id.vTvLineTwoDesc)
        val itemFourView = view.findViewById<View>(R.id.vVItemFour) ?: missingView(R.id.vVItemFour)
        val itemOneView = view.findViewById<View>(R.id.vVItemOne) ?: missingView(R.id.vVItemOne)
        val itemThreeView = view.findViewById<View>(R.id.vVItemThree) ?: missingView(R.id.vVItemThree)
        val itemTwoView = view.findViewById<View>(R.id.vVItemTwo) ?: missingView(R.id.vVItemTwo)

        // The cast throws if the layout's root is not a ConstraintLayout, so changing the root
        // type in the layout breaks construction.
        binding = HandAnalysisBinding(view as ConstraintLayout, handAiHand,
            analysisProgress, imgBoxFive, imgBoxFour, imgBoxOne, imgBoxThree,
            imgBoxTwo, imgHand, itemFiveLayout, itemFourLayout, itemOneLayout,
            itemThreeLayout, itemTwoLayout, alertText, lineFiveDesc, lineFourDesc,
            lineOneDesc, lineThreeDesc, lineTwoDesc, itemFourView, itemOneView,
            itemThreeView, itemTwoView)

        CommonUtils.setRoundCorners(binding.imageFive, 85F)

        // Rotations start right away, so every box spins from the moment the view exists until a
        // progress step stops it.
        startAllRotations()

        // Both -1 values mean MATCH_PARENT, so the view fills its parent; this overrides any
        // layout params given in XML.
        setLayoutParams(LinearLayout.LayoutParams(-1, -1))
    }

    /**
     * Loads the given URL into binding.imageFive, with hand_example as the fallback drawable, and
     * skips loading when the hosting activity is already destroyed.
     */
    fun setHeaderImage(url: String?) {
        val imageLoader = ImageLoader.Holder.INSTANCE
        // The view's context must be an Activity; any other context makes this cast throw.
        val activity = context as Activity
        // A null url is passed to the loader as an empty string rather than skipping the load.
        val imageUrl = url ?: ""
        val imageView = binding.imageFive
        if (!imageLoader.isActivityDestroyed(activity)) {
            imageLoader.getLoader().loadUrlImage(activity, imageView, imageUrl, R.drawable.hand_example)
        }
    }

    /**
     * Drives the step icons: style 0 reacts to positions 0, 20, 40 and 60, styles 1 and 2 to
     * positions 0, 33 and 66, and any other style or position does nothing.
     */
    fun updateProgress(position: Int, style: Int = 0) {
        when (style) {
            0 -> {
                when (position) {
                    0 -> {
                        stopRotation(R.id.vImgBoxOne)
                        binding.imageTwo.setImageResource(R.drawable.hand_face_done)
                    }

                    // Each later step re-applies the done image to the views set by earlier steps
                    // and adds one more, so a caller that skips from 0 to 40 still sees all
                    // earlier views marked done.
                    20 -> {
                        stopRotation(R.id.vImgBoxTwo)
                        binding.imageTwo.setImageResource(R.drawable.hand_face_done)
                        binding.imageFour.setImageResource(R.drawable.hand_face_done)
                    }

                    40 -> {
                        stopRotation(R.id.vImgBoxThree)
                        binding.imageTwo.setImageResource(R.drawable.hand_face_done)
                        binding.imageFour.setImageResource(R.drawable.hand_face_done)
                        binding.imageThree.setImageResource(R.drawable.hand_face_done)
                    }

                    60 -> {
                        stopRotation(R.id.vImgBoxFour)
                        binding.imageTwo.setImageResource(R.drawable.hand_face_done)
                        binding.imageFour.setImageResource(R.drawable.hand_face_done)
                        binding.imageThree.setImageResource(R.drawable.hand_face_done)
                        binding.imageOne.setImageResource(R.drawable.hand_face_done)
                    }
                }
            }

            // Styles 1 and 2 run a three-step flow: position 0 resets the panel, then 33 and 66
            // finish the second and third boxes.
            1, 2 ->{
                if (position == 0) {
                    // Restarts every spinner, replacing any still running, so reusing the view for
                    // a new run starts from a clean state.
                    startAllRotations()
                    binding.analysisProgressView.setPosition(style)

                    findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_doing)
                    findViewById<ImageView>(R.id.vImgBoxTwo).setImageResource(R.drawable.hand_face_doing)
                    findViewById<ImageView>(R.id.vImgBoxThree).setImageResource(R.drawable.hand_face_doing)
                    findViewById<ImageView>(R.id.vImgBoxFour).setImageResource(R.drawable.hand_face_doing)

                    // Box four and its description are hidden because these styles only use three
                    // steps; nothing here makes them visible again.
                    findViewById<ImageView>(R.id.vImgBoxFour).visibility  = GONE
                    findViewById<TextView>(R.id.vTvLineFourDesc).visibility  = GONE

                    // Style 1 labels the three lines with the line-type strings; style 2 uses the
                    // general strings.
                    if(style == 1) {
                        findViewById<TextView>(R.id.vTvLineOneDesc)
                            .setText(getContext().getString(R.string.handVinWisdomLine))
                        findViewById<TextView>(R.id.vTvLineTwoDesc)
                            .setText(getContext().getString(R.string.handVinEmotionLine))
                        findViewById<TextView>(R.id.vTvLineThreeDesc)
                            .setText(getContext().getString(R.string.handVinLifeLine))
                    }else{
                        findViewById<TextView>(R.id.vTvLineOneDesc)
                            .setText(getContext().getString(R.string.handGeneralVin))
                        findViewById<TextView>(R.id.vTvLineTwoDesc)
                            .setText(getContext().getString(R.string.handGeneralColor))
                        findViewById<TextView>(R.id.vTvLineThreeDesc)
                            .setText(getContext().getString(R.string.handGeneralLength))
                    }

                    // The first step counts as finished as soon as the reset is done, so box one
                    // stops spinning straight away.
                    stopRotation(R.id.vImgBoxOne)
                    findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_done)
                } else if (position == 33) {
                    stopRotation(R.id.vImgBoxTwo)
                    findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_done)
                    findViewById<ImageView>(R.id.vImgBoxTwo).setImageResource(R.drawable.hand_face_done)
                } else if (position == 66) {
                    stopRotation(R.id.vImgBoxThree)
                    findViewById<ImageView>(R.id.vImgBoxOne).setImageResource(R.drawable.hand_face_done)
                    findViewById<ImageView>(R.id.vImgBoxTwo).setImageResource(R.drawable.hand_face_done)
                    findViewById<ImageView>(R.id.vImgBoxThree).setImageResource(R.drawable.hand_face_done)
                }
            }
        }
    }

    /**
     * Starts an endless 500 ms full-turn spin on the view with this id and records it in
     * animators.
     */
    fun startRotation(view: Int) {
        val rotation = ObjectAnimator.ofFloat(findViewById(view), "rotation", 0f, 360f)
        rotation.duration = 500
        rotation.repeatMode = ObjectAnimator.RESTART
        rotation.repeatCount = ObjectAnimator.INFINITE
        rotation.start()
        // put returns the animator previously stored for this id, which is cancelled so that
        // starting twice never leaves two animators turning the same view.
        animators.put(view,rotation)?.cancel()
    }

    fun startAllRotations() {
        startRotation(R.id.vImgBoxOne)
        startRotation(R.id.vImgBoxTwo)
        startRotation(R.id.vImgBoxThree)
        startRotation(R.id.vImgBoxFour)
    }

    /**
     * Cancels and forgets the spinner for this id, then snaps the view back to 0 degrees so it
     * does not stay frozen at an angle.
     */
    fun stopRotation(view: Int) {
        try {
            // An id with no stored animator is a no-op here; the view is still reset to 0 degrees.
            animators.get(view)?.cancel()
            animators.remove(view)
            val mView = findViewById<ImageView>(view)
            mView.rotation = 0f
        }catch(ex: java.lang.Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Stops every remaining spinner when the view leaves the window, so they do not keep animating
     * a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Entries stay in the map after cancelling; a later startRotation replaces them, and
        // stopRotation removes them.
        for (animator in animators){
            try {
                animator.value.cancel()
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
    }
}
