package widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.shared.ContextHolder
import insets.InsetsDispatch

/** A frame that dispatches its window insets to each child, leaving what the children left. */
class InsetsFrame @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        InsetsDispatch.setOnApplyWindowInsetsListener(this, ContextHolder(this))
    }
}
