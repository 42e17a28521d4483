package components

/** Where a kind-13 holder renders. */
class RenderTarget
