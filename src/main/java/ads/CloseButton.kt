/*
 * The button's whole look is fixed in its constructor, and it sets no click listener of its own.
 */
package ads

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.Button

/** The overlay's close button: white "Close" on dark grey, lighter while pressed. */
class CloseButton(context: Context) : Button(context) {
    init {
        text = "Close"
        textSize = 9f
        setPadding(0, 0, 0, 0)
        setTextColor(Color.WHITE)
        background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(Color.GRAY))
            // The empty state set matches every state, and a StateListDrawable uses the first
            // entry that matches, so this entry must come after the pressed one.
            addState(intArrayOf(), ColorDrawable(Color.DKGRAY))
        }
    }
}
