package mt.proxy.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.widget.AppCompatTextView
import mt.proxy.R

/**
 * The guide's start button: it shows loading until billing is ready ([loadFinish]), then its click
 * reaches the listener. [startAnimation] makes it pulse to draw attention.
 */
class GuideButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface IGuideButtonClickListener {
        fun onClick()
    }

    private var listener: IGuideButtonClickListener? = null
    private var loaded = false

    init {
        gravity = Gravity.CENTER
        setText(R.string.billing_guide_loading)
        setOnClickListener {
            if (loaded) listener?.onClick()
        }
    }

    fun setListener(listener: IGuideButtonClickListener) {
        this.listener = listener
    }

    fun loadFinish() {
        loaded = true
        setText(R.string.billing_guide_start)
    }

    fun startAnimation() {
        val pulse = ScaleAnimation(1f, 1.08f, 1f, 1.08f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        pulse.duration = 600
        pulse.repeatCount = Animation.INFINITE
        pulse.repeatMode = Animation.REVERSE
        startAnimation(pulse)
    }

    fun cancelAnimation() {
        clearAnimation()
    }
}
