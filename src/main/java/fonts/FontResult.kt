package fonts

import android.graphics.Typeface

/** The outcome of a font request: status 0 and the typeface, or a failure status. */
class FontResult(@JvmField val status: Int, @JvmField val typeface: Typeface?)
