package listeners

/** The caller's listener of an ad overlay. */
interface OverlayListener
