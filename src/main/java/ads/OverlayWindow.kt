package ads

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout

/** A full-screen window over the activity; when shown, [presenter] fills its frame. */
class OverlayWindow(private val presenter: OverlayPresenter, context: Context) :
    Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frame = FrameLayout(context)
        setContentView(frame)
        presenter.showOverlay(this, frame)
    }
}
