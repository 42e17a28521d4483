/*
 * Copies window insets with new system-window values, using one class per platform level. Before
 * SDK 29 the copy comes from replaceSystemWindowInsets, from 29 a WindowInsets.Builder is used,
 * and from 30 the values are set on the system bars type.
 */
package insets

import android.view.WindowInsets
import geometry.EdgeInsets

/** Builds insets from others, replacing their system-window part. */
abstract class InsetsBuilder {
    abstract fun setSystemWindowInsets(insets: EdgeInsets)

    abstract fun build(): ViewInsets
}

/** Before SDK 29, with no WindowInsets.Builder. */
open class InsetsBuilderBase(private var insets: ViewInsets) : InsetsBuilder() {
    override fun setSystemWindowInsets(insets: EdgeInsets) {
        // Each call returns new insets and the field is replaced, so the last values set win.
        this.insets = ViewInsets(this.insets.impl.replaceSystemWindowInsets(insets.left, insets.top, insets.right, insets.bottom))
    }

    override fun build(): ViewInsets = insets
}

open class InsetsBuilderApi29(insets: ViewInsets) : InsetsBuilder() {
    /**
     * The builder is seeded with the given insets, so build keeps every part except the ones that
     * are set.
     */
    protected val builder = WindowInsets.Builder(insets.impl)

    override fun setSystemWindowInsets(insets: EdgeInsets) {
        builder.setSystemWindowInsets(insets.toPlatformInsets())
    }

    override fun build(): ViewInsets = ViewInsets(builder.build())
}

/** From SDK 30 the system-window part is the system bars' insets. */
open class InsetsBuilderApi30(insets: ViewInsets) : InsetsBuilderApi29(insets) {
    override fun setSystemWindowInsets(insets: EdgeInsets) {
        builder.setInsets(WindowInsets.Type.systemBars(), insets.toPlatformInsets())
    }
}

/**
 * These levels add no behaviour and build just as the SDK 30 class does.
 */
open class InsetsBuilderApi31(insets: ViewInsets) : InsetsBuilderApi30(insets)

open class InsetsBuilderApi34(insets: ViewInsets) : InsetsBuilderApi31(insets)

open class InsetsBuilderApi35(insets: ViewInsets) : InsetsBuilderApi34(insets)

open class InsetsBuilderApi36(insets: ViewInsets) : InsetsBuilderApi35(insets)
