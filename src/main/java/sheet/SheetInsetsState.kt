package sheet

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** What a bottom sheet's insets listener works on: its behavior, and whether gesture insets apply. */
class SheetInsetsState(@JvmField val behavior: BottomSheetBehavior<*>, @JvmField val applyGestureInsets: Boolean)
