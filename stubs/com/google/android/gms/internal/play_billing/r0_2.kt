// Stand-in for a runnable class of the Play Billing library, which no registry here serves.
package com.google.android.gms.internal.play_billing

import ads.TaskCallback
import android.graphics.Typeface

/** Hands [value] to [callback]; kind 2 delivers a retrieved typeface. */
class r0_2(private val callback: TaskCallback, private val value: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) callback.onTypefaceRetrieved(value as Typeface?)
    }
}
