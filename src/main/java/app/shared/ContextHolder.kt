package app.shared

import android.content.Context
import android.content.SharedPreferences
import android.content.res.XmlResourceParser
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.hardware.biometrics.BiometricPrompt
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Trace
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.util.Xml
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.play_billing.r0_2
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.Provider
import java.util.ArrayDeque
import java.util.Arrays
import java.util.EnumMap
import java.util.EnumSet
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import ads.AdAssets
import ads.AdLoadError
import ads.AdLog
import ads.CloseButton
import ads.InterstitialEngine
import ads.MediationNetwork
import ads.OverlayBridge
import ads.OverlayContentView
import ads.OverlayPresenter
import ads.OverlaySettings
import ads.OverlayWindow
import ads.RoundedOutlineProvider
import ads.TaskCallback
import appsetapi.AppSetClient
import appsetapi.AppSetFeatures
import builders.ApiCallBuilder
import calls.ApiCall
import clicks.ClickHandler
import codec.AsyncCodecAdapter
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecBufferEnqueuer
import codec.FrameRenderedCallback
import codec.HandlerThreadSupplier
import collectionutil.MapCopies
import components.FrameListener
import components.InitialPadding
import components.RenderTarget
import concurrent.CallbackExecutor
import config.CodecConfiguration
import constraints.ConstraintEntry
import constraints.CustomAttributes
import constraints.LayoutConstraintSet
import crypto.MacFunction
import datasource.SourceStream
import debug.Diagnostics
import decoder.SampleCryptoInfo
import delegates.LazyRef
import executors.BackgroundExecutors
import extractor.ContainerExtractor
import extractor.DiscardingOutput
import extractor.SampleOutput
import factories.ReflectiveFactory
import fips.FipsSupport
import fonts.FontFailureRunnable
import fonts.FontResult
import functions.Producer
import geometry.EdgeInsets
import gmsapi.ClientCall
import gmsapi.ClientOptions
import initializers.MapInitializer
import insets.InsetsBuilder
import insets.InsetsBuilderApi29
import insets.InsetsBuilderApi30
import insets.InsetsBuilderApi31
import insets.InsetsBuilderApi34
import insets.InsetsBuilderApi35
import insets.InsetsBuilderApi36
import insets.InsetsBuilderBase
import insets.InsetsDispatch
import insets.InsetsListener
import insets.ViewInsets
import layout.ViewDirection
import lazyinit.LazyFactory
import listeners.OverlayListener
import manifest.FilterableManifest
import media.LoudnessRegistry
import media.MainPlaylist
import media.MediaPlaylist
import media.PlaylistParserFactory
import mediation.AdapterRequest
import primitives.ShortInputMac
import reflect.ReflectionHelper
import reflection.EnumCollectionFactory
import reflection.FailingFactory
import reflection.LinkedStringMap
import reflection.ObjectFactory
import reflection.ReflectiveLoader
import reflection.TypeHelpers
import securestorage.ResultCallback
import securestorage.StorageHolder
import sheet.SheetInsetsState
import source.SampleBuffer
import support.CollectionConstructor
import support.TaskRunnable
import taskutil.ChainedListener
import taskutil.ListenerExecutors
import taskutil.TaskImpl
import upstream.ManifestParser
import widgets.InsetsFrame

/**
 * Each instance plays one role, and the constructor used picks it. The fields first and second
 * hold that role's two collaborators, and each method casts them to the types its role stores.
 * Calling a method on an instance built for another role therefore fails with ClassCastException.
 * kind records the constructor's tag and is read only by computeMac, onApplyWindowInsets and
 * toString.
 */
class ContextHolder : AppSetClient, MacFunction, PlaylistParserFactory, CodecAdapter, CodecAdapterFactory, ManifestParser, InsetsListener, ResultCallback, OverlayPresenter {

    /**
     * Set once by every constructor. Several constructors hard-code it (for example 13, 15, 24 and
     * 26), while the (a, b, kind), (context, kind) and (kind) forms take it from the caller.
     */
    @JvmField val kind: Int
    /**
     * What this holds depends on the role. Examples are a MediaCodec for the codec adapter, a Rect
     * for the insets frame, a ReflectiveLoader for the extractor factory and a
     * PlaylistParserFactory or ManifestParser for the playlist wrappers.
     */
    @JvmField var first: Any?
    @JvmField var second: Any?

    // --- Constructors: (kind, first, second) ---
    constructor(a: Any?, b: Any?, kind: Int) {
        // Stores its arguments in order. createDefaultSource and createDataSource use this form
        // with kind 7 to pair a parser with its stream keys, which openDataSource later reads
        // back.
        this.kind = kind
        this.first = a
        this.second = b
    }

    /**
     * Unlike the three-argument form, this one stores its arguments crosswise: b becomes first and
     * a becomes second.
     */
    constructor(a: Any?, b: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.first = b
        this.second = a
    }

    // (owner, other, listener, context) → (23, context, owner)
    constructor(owner: ContextHolder, other: ContextHolder, listener: OverlayListener, context: Context) {
        // Serves as the bridge target built by the overlay constructor. first is the context and
        // second is the kind-24 holder that owns the overlay.
        this.kind = 23
        this.first = context
        this.second = owner
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        this.first = null
        this.second = null
        // Kind 8 builds an AppSet client and links this object to a process-wide instance. Every
        // other kind starts a repeating scheduled task.
        when (kind) {
            8 -> {
                this.first = AppSetClientImpl(context, ClientOptions.DEFAULT)
                // Locking on the class object makes the check-and-create atomic, so concurrent
                // kind-8 constructions share one instance. That instance is built with kind 0, so
                // it takes the else branch below and starts its own scheduled task.
                synchronized(ContextHolder::class.java) {
                    var inst = instance
                    if (inst == null) {
                        // Passing the application context keeps the long-lived shared instance
                        // from holding on to a shorter-lived context that the caller may have
                        // passed in.
                        inst = ContextHolder(context.applicationContext, 0)
                        instance = inst
                    }
                    this.second = inst
                }
            }
            else -> {
                // A single-thread scheduler runs ScheduledTask(this, 0) at once and then every
                // 86400 seconds. A separate single-thread executor is kept in second, and first
                // holds the context.
                val scheduledExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
                this.second = Executors.newSingleThreadExecutor()
                this.first = context
                scheduledExecutor.scheduleAtFixedRate(
                    ScheduledTask(this, 0),
                    0L,
                    86400L,
                    TimeUnit.SECONDS,
                )
            }
        }
    }

    // (handler) → (26, handler, null)
    constructor(handler: Handler) {
        this.kind = 26
        this.first = handler
        this.second = null
    }

    // (content, listener, context) → (24, window, content view)
    constructor(content: String, listener: OverlayListener, context: Context) {
        // Builds the bridge helper first, then the content view that uses it, then the window,
        // which is given this holder. showOverlay later reads the content view back from second.
        this.kind = 24
        // Both fields are cleared before this is passed to the nested holder and to the window, so
        // neither receives an object with unset fields.
        this.first = null
        this.second = null
        val bridge = OverlayBridge(ContextHolder(this, this, listener, context))
        this.second = OverlayContentView(content, bridge, OverlaySettings(), context)
        this.first = OverlayWindow(this, context)
    }

    // (producer) → (20, producer, lazy value)
    constructor(producer: Producer) {
        // second is replaced by a lazy reference whose initializer is MapInitializer(this, 2).
        // getLongValue and putValue cast its value to an AtomicReference holding a map.
        this.kind = 20
        this.first = producer
        this.second = null
        this.second = LazyFactory.create(MapInitializer(this, 2))
    }

    // (context, name) → (18, named preferences, shared preferences)
    constructor(context: Context, name: String) {
        this.kind = 18
        this.first = null
        this.second = null
        // Opens two private preference files. first is the one specific to name, which is appended
        // after a colon. second is the common file without a suffix.
        this.first = context.getSharedPreferences("FlutterSecureStorageConfiguration:$name", Context.MODE_PRIVATE)
        this.second = context.getSharedPreferences("FlutterSecureStorageConfiguration", Context.MODE_PRIVATE)
    }

    // (kind) → varied
    constructor(kind: Int) {
        // Only kind 14 gets collaborators: a ReentrantLock and an insertion-ordered LinkedHashMap.
        // Every other kind leaves both fields null.
        this.kind = kind
        this.first = null
        this.second = null
        when (kind) {
            14 -> {
                this.first = ReentrantLock()
                this.second = java.util.LinkedHashMap<Any?, Any?>()
            }
        }
    }

    // (bytes, provider) → (2, keySpec, provider)
    @Throws(GeneralSecurityException::class)
    constructor(bytes: ByteArray, provider: java.security.Provider) {
        this.kind = 2
        // The raw key bytes are wrapped as an AES key spec, and computeMac pairs it with the
        // provider in second. If FipsSupport.isCompatible(1) returns false, construction throws
        // and no object is handed back.
        this.first = SecretKeySpec(bytes, "AES")
        this.second = provider
        if (!FipsSupport.isCompatible(1)) {
            throw java.security.GeneralSecurityException(
                "Cannot use AES-CMAC in FIPS-mode, as BoringCrypto module is not available",
            )
        }
    }

    // (mediaCodec, loudnessRegistry) → (6, codec, loudnessRegistry)
    constructor(mediaCodec: MediaCodec, loudnessRegistry: LoudnessRegistry?) {
        // Wraps one MediaCodec for the synchronous adapter methods below. second keeps the
        // loudness registry, which release needs to undo the registration made here.
        this.kind = 6
        this.first = mediaCodec
        this.second = loudnessRegistry
        // On API 35+, registers the codec with the loudness controller.
        if (Build.VERSION.SDK_INT >= 35 && loudnessRegistry != null) {
            val controller = loudnessRegistry.controller
            // The codec is added to registry.codecs only when there is no controller or the
            // controller accepted it. checkState is given the result of that add. release removes
            // the registration through loudness.unregister on the same API levels.
            if (controller == null || controller.addMediaCodec(mediaCodec)) {
                Diagnostics.checkState(loudnessRegistry.codecs.add(mediaCodec))
            }
        }
    }

    // (target) → (13, null, target)
    constructor(target: RenderTarget) {
        this.kind = 13
        this.first = null
        this.second = target
    }

    // (frame) → (10, Rect, frame)
    constructor(frame: InsetsFrame) {
        // The Rect is scratch space. Every kind-10 pass of onApplyWindowInsets overwrites it and
        // then narrows it over the children, so it carries no state between passes.
        this.kind = 10
        this.first = android.graphics.Rect()
        this.second = frame
    }

    // (loader) → (15, loader, AtomicBoolean(false))
    constructor(loader: ReflectiveLoader) {
        this.kind = 15
        this.first = loader
        // Starts false and becomes true once loading the constructor fails with
        // ClassNotFoundException. After that, newExtractor returns null without trying again.
        this.second = AtomicBoolean(false)
    }

    /**
     * Handles a successful biometric check. first is the caller's ResultCallback and second is a
     * StorageHolder. The cipher from the authentication result becomes the holder's storage
     * cipher. If that throws, only onError is reported and success is never signalled.
     */
    override fun onSuccess(value: Any?) {
        val result = value as android.hardware.biometrics.BiometricPrompt.AuthenticationResult
        val callback = this.first as ResultCallback
        try {
            val holder = this.second as StorageHolder
            holder.storageCipher = holder.cipherFactory.createStorageCipher(holder.cipherContext, result.cryptoObject.cipher)
            Log.d("FlutterSecureStorage", "Biometric authentication succeeded")
        } catch (e: Exception) {
            Log.e("FlutterSecureStorage", "Failed to initialize storage cipher after authentication", e)
            callback.onError(e)
            return
        }
        // Reached only after the storage cipher was installed. The value passed is always null, so
        // callers learn only that the step finished.
        callback.onSuccess(null)
    }

    override fun detachOutputSurface() {
        (this.first as MediaCodec).detachOutputSurface()
    }

    override fun getOutputFormat(): MediaFormat {
        return (this.first as MediaCodec).outputFormat
    }

    override fun setVideoScalingMode(mode: Int) {
        (this.first as MediaCodec).setVideoScalingMode(mode)
    }

    /**
     * The data is always taken from offset 0 of the input buffer, so callers must fill the buffer
     * from its start and pass only the filled size.
     */
    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (this.first as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Reads the current snapshot without locking. Because putValue never changes a published map
     * in place, this sees either the old or the new map as a whole. A missing key gives null.
     */
    fun getLongValue(key: String): Long? {
        val values = ((this.second as LazyRef).value as AtomicReference<Map<String, Long>>).get()
        return values[key]
    }

    /**
     * Copy-on-write update. Each attempt copies the current map, adds the entry and tries to swap
     * the copy in with compareAndSet. Example: if another thread publishes a new map between get
     * and compareAndSet, the swap fails. The inner loop then sees that the reference is no longer
     * oldOne, and the outer loop copies the newer map, so the other thread's entry is kept.
     */
    fun putValue(value: Any?, key: String?) {
        val reference = (this.second as LazyRef).value as AtomicReference<Map<String?, Any?>>
        while (true) {
            val oldOne = reference.get()
            val updated = MapCopies.mutableCopy(oldOne)
            updated[key] = value
            // compareAndSet compares by identity. The inner loop retries only while the reference
            // still holds exactly oldOne. Once any other writer replaces it, control returns to
            // the outer loop for a fresh copy.
            do {
                if (reference.compareAndSet(oldOne, updated)) {
                    return
                }
            } while (reference.get() === oldOne)
        }
    }

    /**
     * Wraps the parser from the inner factory in a kind-7 holder that carries the same stream
     * keys. Every parser this factory hands out therefore narrows its manifest in openDataSource.
     */
    override fun createDefaultSource(): ManifestParser {
        val factory = this.first as PlaylistParserFactory
        return ContextHolder(factory.createDefaultSource(), this.second as List<*>?, 7)
    }

    fun postRunnable() {
        // Hands TaskRunnable(this, 6) to the shared background executor and returns at once.
        // Nothing comes back to the caller.
        BackgroundExecutors.shared.execute(TaskRunnable(this, 6))
    }

    override fun onApplyWindowInsets(view: View, windowInsets: ViewInsets): ViewInsets {
        // Kind 10 distributes insets over a frame's children. Every other kind adjusts a bottom
        // sheet's padding and margins.
        when (this.kind) {
            10 -> {
                val frame = this.second as InsetsFrame
                var current = windowInsets
                // The frame first applies the insets to itself through the platform call. If that
                // returns a different object, the rest of the pass works on the wrapped result
                // instead of the incoming insets.
                val requestedInsets: WindowInsets? = windowInsets.toPlatformInsets()
                if (requestedInsets != null) {
                    val applied = view.onApplyWindowInsets(requestedInsets)
                    if (applied != requestedInsets) {
                        current = ViewInsets.wrap(applied, view)
                    }
                }
                var result: ViewInsets = current
                // Consumed insets skip child dispatch completely and are returned as they are.
                if (!current.impl.isConsumed()) {
                    // The rect starts at the frame's own insets, and a child can only lower an
                    // edge. Example: the frame has bottom 48, child A returns bottom 0 and child B
                    // returns 48. The rect ends with bottom 0, and the frame reports 0 for that
                    // edge.
                    val outRect = this.first as android.graphics.Rect
                    outRect.left = current.leftInset()
                    outRect.top = current.topInset()
                    outRect.right = current.rightInset()
                    outRect.bottom = current.bottomInset()
                    val childCount = frame.childCount
                    var i = 0
                    while (i < childCount) {
                        val child = frame.getChildAt(i)
                        val childInsetsResult = InsetsDispatch.dispatchApplyInsets(child, current)
                        // Keep the smallest inset consumed by any child.
                        outRect.left = minOf(childInsetsResult.leftInset(), outRect.left)
                        outRect.top = minOf(childInsetsResult.topInset(), outRect.top)
                        outRect.right = minOf(childInsetsResult.rightInset(), outRect.right)
                        outRect.bottom = minOf(childInsetsResult.bottomInset(), outRect.bottom)
                        i += 1
                    }
                    val rectLeft = outRect.left
                    val rectTop = outRect.top
                    val rectRight = outRect.right
                    val rectBottom = outRect.bottom
                    val sdk = Build.VERSION.SDK_INT
                    // Picks the builder for the highest API level the device meets, with
                    // InsetsBuilderBase below 29. The builder starts from current and has its
                    // system window insets set to the narrowed rect.
                    val builder: InsetsBuilder = when {
                        sdk >= 36 -> InsetsBuilderApi36(current)
                        sdk >= 35 -> InsetsBuilderApi35(current)
                        sdk >= 34 -> InsetsBuilderApi34(current)
                        sdk >= 31 -> InsetsBuilderApi31(current)
                        sdk >= 30 -> InsetsBuilderApi30(current)
                        sdk >= 29 -> InsetsBuilderApi29(current)
                        else -> InsetsBuilderBase(current)
                    }
                    builder.setSystemWindowInsets(EdgeInsets.of(rectLeft, rectTop, rectRight, rectBottom))
                    result = builder.build()
                }
                return result
            }
            else -> {
                // Every kind other than 10 treats first as the sheet state and second as the
                // padding the view had before any insets. Padding is always recomputed from those
                // base values, not added on top of padding set by an earlier pass.
                val sheetState = this.first as SheetInsetsState
                val padding = this.second as InitialPadding
                val start = padding.start
                val end = padding.end
                val bottom = padding.bottom
                val impl = windowInsets.impl
                // Two masks are read from the same insets. The one passed as 519 feeds padding,
                // margins and insetTop. The one passed as 32 is used only for the gesture bottom
                // inset.
                val systemInsets = impl.getInsets(519)
                val gestureInsets = impl.getInsets(32)
                val behavior = sheetState.behavior
                val insetTop = systemInsets.top
                val insetRight = systemInsets.right
                val insetLeft = systemInsets.left
                // insetTop is stored on the behavior on every pass, whatever the padding and
                // margin flags say.
                behavior.insetTop = insetTop
                val isRtl = ViewDirection.isRtl(view)
                var paddingBottom = view.paddingBottom
                var paddingLeft = view.paddingLeft
                val paddingRight = view.paddingRight
                val paddingBottomInsets = behavior.paddingBottomSystemWindowInsets
                if (paddingBottomInsets) {
                    val insetBottom = windowInsets.bottomInset()
                    behavior.insetBottom = insetBottom
                    // Example: a base bottom padding of 16 and an inset of 48 give a bottom
                    // padding of 64. Repeated passes with the same inset keep giving 64 because
                    // the base value is reused.
                    paddingBottom = insetBottom + bottom
                }
                if (behavior.paddingLeftSystemWindowInsets) {
                    // In right-to-left layouts the base end padding sits on the left, so start and
                    // end swap before the left inset is added. The right side on the next line
                    // mirrors this.
                    paddingLeft = (if (isRtl) end else start) + insetLeft
                }
                val newPaddingRight = if (behavior.paddingRightSystemWindowInsets) (if (!isRtl) end else start) + insetRight else paddingRight
                val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
                // The layout params are reassigned only when a margin actually changed. Passes
                // that change nothing therefore do not set new layout params.
                var updated = false
                if (behavior.marginLeftSystemWindowInsets && marginParams.leftMargin != insetLeft) {
                    marginParams.leftMargin = insetLeft
                    updated = true
                }
                if (behavior.marginRightSystemWindowInsets && marginParams.rightMargin != insetRight) {
                    marginParams.rightMargin = insetRight
                    updated = true
                }
                if (behavior.marginTopSystemWindowInsets) {
                    if (marginParams.topMargin != systemInsets.top) {
                        marginParams.topMargin = systemInsets.top
                        updated = true
                    }
                }
                if (updated) {
                    view.layoutParams = marginParams
                }
                // Top padding stays as the view currently has it. Only left, right and bottom
                // follow the insets.
                view.setPadding(paddingLeft, view.paddingTop, newPaddingRight, paddingBottom)
                val applyGestureInsets = sheetState.applyGestureInsets
                if (applyGestureInsets) {
                    behavior.gestureInsetBottom = gestureInsets.bottom
                }
                // updatePeekHeight() is called only when a bottom inset or a gesture inset was written.
                if (paddingBottomInsets || applyGestureInsets) {
                    behavior.updatePeekHeight()
                }
                // Returns the incoming insets unchanged, so this path consumes none of them.
                return windowInsets
            }
        }
    }

    /**
     * Fills the window's layout with a backdrop color that fades in over 300 ms, the content view
     * with rounded corners, and a close button in the top-end corner. It then slides the content
     * up from below and asks it to present its content.
     */
    override fun showOverlay(window: OverlayWindow, layout: android.widget.FrameLayout) {
        layout.background = android.graphics.drawable.ColorDrawable(0x66000000)
        layout.alpha = 0f
        layout.animate().alpha(1f).setDuration(300).start()

        val dMetrics = layout.context.resources.displayMetrics
        // All sizes are given in dp and converted with the display metrics: a 16 dp corner radius,
        // a 36 dp square close button and 8 dp margins. Example: at density 2.0 the button is 72
        // px square, with 16 px margins from the top and end edges.
        val cornerRadius = android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_DIP, 16f, dMetrics,
        ).toInt()
        val contentView = this.second as OverlayContentView
        contentView.outlineProvider = RoundedOutlineProvider(cornerRadius)
        // The content view is added before the close button, so the button is drawn above it.
        layout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val closeBtn = CloseButton(layout.context)
        val closeLp = FrameLayout.LayoutParams(
            android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, 36f, dMetrics).toInt(),
            android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP, 36f, dMetrics).toInt(),
        )
        closeLp.gravity = android.view.Gravity.TOP or android.view.Gravity.END
        val marginDp = android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_DIP, 8f, dMetrics,
        ).toInt()
        closeLp.setMargins(0, marginDp, marginDp, 0)
        layout.addView(closeBtn, closeLp)

        // ClickHandler(this, 8) receives this holder, which gives the click handler access to the
        // window and content view stored here.
        closeBtn.setOnClickListener(ClickHandler(this, 8))

        // The content starts one full screen height below its final place and moves up to its
        // laid-out position over 500 ms. Example: with heightPixels 2000, it starts 2000 px lower.
        // fillAfter keeps the end state once the animation finishes.
        val screenHeight = contentView.context.resources.displayMetrics.heightPixels
        val anim = android.view.animation.TranslateAnimation(
            0f, 0f, screenHeight.toFloat(), 0f,
        )
        anim.duration = 500L
        anim.fillAfter = true
        contentView.startAnimation(anim)
        // Presenting starts only after the view is attached and its entry animation has begun.
        contentView.present(contentView.content)
    }

    @Throws(GeneralSecurityException::class)
    override fun computeMac(input: ByteArray, outputLength: Int): ByteArray {
        if (this.kind != 2) {
            return if (input.size <= 64) {
                (this.first as ShortInputMac).computeMac(input, outputLength)
            } else {
                (this.second as ContextHolder).computeMac(input, outputLength)
            }
        }
        // AES-CMAC path
        if (outputLength <= 16) {
            // A fresh Mac is created and keyed on every call, so calls share no Mac state.
            val mac = Mac.getInstance("AESCMAC", this.second as Provider)
            mac.init(this.first as javax.crypto.spec.SecretKeySpec)
            val tag = mac.doFinal(input)
            // A CMAC tag is 16 bytes long, and shorter outputs are prefixes of it. Example:
            // outputLength 10 returns the first 10 tag bytes, 16 returns the tag itself, and 17
            // reaches the exception below.
            if (outputLength != tag.size) {
                return Arrays.copyOf(tag, outputLength)
            }
            return tag
        }
        throw InvalidAlgorithmParameterException("outputLength must not be larger than 16")
    }

    /**
     * Always uses offset 0, like queueInputBuffer. The platform crypto info is taken from the
     * wrapper.
     */
    override fun queueSecureInputBuffer(index: Int, info: SampleCryptoInfo, presentationTimeUs: Long, flags: Int) {
        (this.first as MediaCodec).queueSecureInputBuffer(index, 0, info.platformInfo, presentationTimeUs, flags)
    }

    override fun getOutputBuffer(index: Int): ByteBuffer? {
        return (this.first as MediaCodec).getOutputBuffer(index)
    }

    override fun setOutputSurface(surface: Surface) {
        (this.first as MediaCodec).setOutputSurface(surface)
    }

    /**
     * The platform callback is FrameRenderedCallback(this, listener, 1), built with this adapter
     * and the caller's listener. MediaCodec delivers its callbacks on the thread of the given
     * handler.
     */
    override fun setFrameRenderedListener(listener: FrameListener, handler: Handler) {
        (this.first as MediaCodec).setOnFrameRenderedListener(FrameRenderedCallback(this, listener, 1), handler)
    }

    /**
     * first holds track types, and second holds the sample buffers at the same indexes. The first
     * buffer whose type matches is returned. Example: types [2, 1] with a request for 1 return
     * buffer 1. An unmatched type is logged and gets a new DiscardingOutput instead of null.
     */
    fun getTrackOutput(trackType: Int): SampleOutput {
        var i = 0
        while (true) {
            val trackTypesArr = this.first as IntArray
            if (i >= trackTypesArr.size) break
            if (trackType == trackTypesArr[i]) {
                return (this.second as Array<SampleBuffer>)[i]
            }
            i += 1
        }
        Diagnostics.warn("BaseMediaChunkOutput", "Unmatched track of type: $trackType")
        return DiscardingOutput()
    }

    override fun flush() {
        (this.first as MediaCodec).flush()
    }

    override fun dequeueInputBufferIndex(): Int {
        // A timeout of 0 polls without waiting. A negative result from MediaCodec means no input
        // buffer is free at the moment.
        return (this.first as MediaCodec).dequeueInputBuffer(0L)
    }

    /**
     * Stops the codec first, but only on API 30 to 32. The finally block ensures that the loudness
     * registration is removed on API 35+ and that the codec is released, even if stop throws.
     */
    override fun release() {
        val loudness = this.second as LoudnessRegistry?
        val codec = this.first as MediaCodec
        try {
            if (Build.VERSION.SDK_INT in 30..32) {
                codec.stop()
            }
        } finally {
            if (Build.VERSION.SDK_INT >= 35 && loudness != null) {
                loudness.unregister(codec)
            }
            codec.release()
        }
    }

    override fun onError(e: Exception) {
        (this.first as ResultCallback).onError(e)
    }

    override fun setParameters(params: Bundle) {
        (this.first as MediaCodec).setParameters(params)
    }

    override fun dequeueOutputBufferIndex(info: MediaCodec.BufferInfo): Int {
        while (true) {
            val idx = (this.first as MediaCodec).dequeueOutputBuffer(info, 0L)
            // Keeps polling without blocking while the codec reports INFO_OUTPUT_BUFFERS_CHANGED. Any
            // other index or status goes to the caller.
            if (idx != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) return idx
        }
    }

    override fun getInputBuffer(index: Int): ByteBuffer? {
        return (this.first as MediaCodec).getInputBuffer(index)
    }

    /**
     * Renders the buffer with the given timestamp, which MediaCodec reads as nanoseconds.
     */
    override fun releaseOutputBufferAt(index: Int, timestamp: Long) {
        (this.first as MediaCodec).releaseOutputBuffer(index, timestamp)
    }

    @Throws(IOException::class)
    override fun openDataSource(uri: Uri, stream: SourceStream): Any? {
        val manifest = (this.first as ManifestParser).openDataSource(uri, stream) as FilterableManifest
        val streamKeys = this.second as List<*>?
        return if (streamKeys.isNullOrEmpty()) manifest else manifest.copy(streamKeys)
    }

    override fun onDrained(enabled: Boolean) {
    }

    /**
     * Uses the same wrapping as createDefaultSource, here for parsers of a media playlist within a
     * main playlist.
     */
    override fun createDataSource(playlist: MainPlaylist, mediaPlaylist: MediaPlaylist): ManifestParser {
        val factory = this.first as PlaylistParserFactory
        return ContextHolder(factory.createDataSource(playlist, mediaPlaylist), this.second as List<*>?, 7)
    }

    override fun onCompleted() {
    }

    /**
     * Releases the buffer without rendering it.
     */
    override fun releaseOutputBuffer(index: Int) {
        (this.first as MediaCodec).releaseOutputBuffer(index, false)
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): AsyncCodecAdapter {
        val codecName = configuration.codecInfo.name
        var adapter: AsyncCodecAdapter? = null
        var codec: MediaCodec? = null
        try {
            Trace.beginSection("createCodec:$codecName")
            codec = MediaCodec.createByCodecName(codecName)
            val enqueuer = CodecBufferEnqueuer(codec, (this.second as HandlerThreadSupplier).get())
            adapter = AsyncCodecAdapter(
                codec,
                (this.first as HandlerThreadSupplier).get(),
                enqueuer,
                configuration.loudnessRegistry,
            )
            Trace.endSection()
            val surface = configuration.surface
            // A detached surface is requested when no output surface is given.
            val flags = if (surface == null && configuration.codecInfo.detachedSurfaceSupported &&
                Build.VERSION.SDK_INT >= 35) MediaCodec.CONFIGURE_FLAG_DETACHED_SURFACE else 0
            // Example: no surface, detached-surface support and API 35 give the detached-surface
            // flag. Supplying any surface, or running on an older device, configures with flags 0.
            AsyncCodecAdapter.initialize(
                adapter,
                configuration.mediaFormat,
                surface,
                configuration.crypto,
                flags,
            )
            return adapter
        } catch (e: Exception) {
            if (adapter == null) {
                codec?.release()
            } else {
                adapter.release()
            }
            throw e
        }
    }

    override fun toString(): String {
        // Kind 11 prints the map in first. Kind 29 prints first as text and second as assets.
        // Every other kind falls back to the default Any text.
        return when (kind) {
            11 -> (this.first as HashMap<*, *>).toString()
            29 -> "YandexAdInfoExtension{text=" + (this.first as String?) + ", assets=" +
                (this.second as AdAssets?) + "}"
            else -> super.toString()
        }
    }

    /**
     * Looks up the constructor under a lock on the flag, so only one thread tries at a time. A
     * missing class is remembered, and this call and every later one return null. Other loading
     * errors are wrapped in RuntimeException, and because the flag stays false, the next call
     * tries again.
     */
    fun newExtractor(vararg args: Any?): ContainerExtractor? {
        val loadFailed = this.second as AtomicBoolean
        val constructor: Constructor<*>? = synchronized(loadFailed) {
            val alreadyFailed = loadFailed.get()
            if (alreadyFailed) {
                null
            } else {
                try {
                    (this.first as ReflectiveLoader).loadConstructor()
                } catch (e: java.lang.ClassNotFoundException) {
                    loadFailed.set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            // args are passed to the constructor as given. Any reflection failure, including an
            // exception thrown by the constructor itself, becomes IllegalStateException.
            return constructor.newInstance(*args) as ContainerExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * A result for a request that is no longer the engine's active one is dropped, so a late reply
     * cannot move the engine on. Otherwise the missing data is logged with the network name and
     * reported to the engine as a failed result for that network.
     */
    fun onAdapterNoData(error: AdLoadError, request: AdapterRequest) {
        val network = this.first as MediationNetwork
        val engine = this.second as InterstitialEngine
        if (engine.activeRequest !== request) return
        AdLog.log(
            null,
            "MediationInterstitialAdEngine\$AdapterListener: No data from " + network.name + " ad network - " + error,
        )
        engine.onAdapterResult(network, false)
    }

    /**
     * Status 0 hands the typeface to the callback. Any other status goes to FontFailureRunnable
     * along with that status. Both run on the executor in second, not on the thread that delivered
     * the result.
     */
    fun onFontRetrieved(result: FontResult) {
        val executor = this.second as CallbackExecutor
        val callback = this.first as TaskCallback
        val status = result.status
        if (status == 0) {
            executor.execute(r0_2(callback, result.typeface, 2))
        } else {
            executor.execute(FontFailureRunnable(status, 0, callback))
        }
    }

    /**
     * Reads the id attribute of the current tag and parses everything up to the ConstraintSet end
     * tag into a new LayoutConstraintSet. The set is stored in the SparseArray in second under
     * that id. If the tag has no id attribute, nothing is parsed or stored.
     */
    fun loadConstraintSet(context: Context, parser: XmlResourceParser) {
        val constraintSet = LayoutConstraintSet()
        val attributeCount = parser.attributeCount
        for (i in 0 until attributeCount) {
            if ("id" == parser.getAttributeName(i)) {
                val attributeValue = parser.getAttributeValue(i)
                // Example: "@+id/main" is resolved by the name "main" through the resources. A
                // value without a slash, or a name the resources lack, gives -1. In that case the
                // text after the first character is read as a number, so "@12" becomes 12.
                var identifier = if (attributeValue.contains("/")) {
                    val name = attributeValue.substring(attributeValue.indexOf('/') + 1)
                    context.resources.getIdentifier(name, "id", context.packageName)
                } else {
                    -1
                }
                if (identifier == -1) {
                    if (attributeValue.length > 1) {
                        identifier = attributeValue.substring(1).toInt()
                    } else {
                        // A one-character value is only logged. identifier stays -1, and the
                        // parsed set is still stored under -1.
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                try {
                    // Parsing continues from the parser's current position, so the caller must
                    // hand over the parser positioned on the ConstraintSet start tag.
                    var eventType = parser.eventType
                    var entry: ConstraintEntry? = null
                    parse@ while (eventType != XmlPullParser.END_DOCUMENT) {
                        if (eventType != XmlPullParser.START_DOCUMENT) {
                            if (eventType != XmlPullParser.START_TAG) {
                                if (eventType == XmlPullParser.END_TAG) {
                                    val name = parser.name
                                    if ("ConstraintSet" == name) {
                                        break@parse
                                    }
                                    // End tags of Constraint, Guideline and Barrier commit the
                                    // entry being built under its view id and start a new one.
                                    // Constraint is matched ignoring case, the other two exactly.
                                    if (name.equals("Constraint", ignoreCase = true) || name == "Guideline" || name == "Barrier") {
                                        constraintSet.constraintsById.put(entry!!.viewId, entry)
                                        entry = null
                                    }
                                }
                            } else {
                                // The name-to-code table exists only to choose a branch below.
                                // Unknown tags get -1 and are skipped.
                                val tag = when (parser.name) {
                                    "Layout" -> 5
                                    "Motion" -> 6
                                    "PropertySet" -> 3
                                    "Transform" -> 4
                                    "Guideline" -> 1
                                    "Barrier" -> 2
                                    "CustomAttribute" -> 7
                                    "Constraint" -> 0
                                    else -> -1
                                }
                                when (tag) {
                                    0 -> entry = LayoutConstraintSet.fromAttributes(context, Xml.asAttributeSet(parser))
                                    // Guideline and Barrier read their attributes like a
                                    // Constraint and are then marked: one as a guideline, the
                                    // other with helper type 1.
                                    1 -> entry = LayoutConstraintSet.fromAttributes(context, Xml.asAttributeSet(parser))
                                        .also { it.layout.isGuideline = true }
                                    2 -> entry = LayoutConstraintSet.fromAttributes(context, Xml.asAttributeSet(parser))
                                        .also { it.layout.helperType = 1 }
                                    3 -> {
                                        // Child sections fill the entry currently being built.
                                        // Outside a Constraint, Guideline or Barrier they throw,
                                        // with the parser's line number in the message.
                                        val current = entry ?: throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber,
                                        )
                                        current.propertySet.fill(context, Xml.asAttributeSet(parser))
                                    }
                                    4 -> {
                                        val current = entry ?: throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber,
                                        )
                                        current.transform.fill(context, Xml.asAttributeSet(parser))
                                    }
                                    5 -> {
                                        val current = entry ?: throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber,
                                        )
                                        current.layout.fill(context, Xml.asAttributeSet(parser))
                                    }
                                    6 -> {
                                        val current = entry ?: throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber,
                                        )
                                        current.motion.fill(context, Xml.asAttributeSet(parser))
                                    }
                                    7 -> {
                                        val current = entry ?: throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber,
                                        )
                                        CustomAttributes.parse(context, parser, current.customAttributes)
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                        eventType = parser.next()
                    }
                } catch (e: XmlPullParserException) {
                    // Parser and I/O errors are only printed. Whatever was parsed before the error
                    // is still stored below.
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                (this.second as SparseArray<LayoutConstraintSet>).put(identifier, constraintSet)
                // Returns after the first id attribute is handled, so the remaining attributes are
                // not examined.
                return
            }
        }
    }

    /**
     * Chooses how instances of the token's type get created, in this order. EnumSet and EnumMap
     * types get their own factories. Otherwise the class's no-argument constructor is used, then a
     * default implementation for collection and map types, then a failing factory with a message
     * for interfaces and abstract classes. Last comes a failing factory that asks for a registered
     * creator, unless isBase is set, in which case a ReflectiveFactory on the raw type is
     * returned.
     */
    fun createTypeAdapter(token: TypeToken<*>, isBase: Boolean): ObjectFactory {
        val type = token.type
        val rawType: Class<*> = token.rawType
        val cacheMap = this.first as HashMap<*, *>
        if (cacheMap[type] != null) throw ClassCastException()
        if (cacheMap[rawType] != null) throw ClassCastException()
        if (EnumSet::class.java.isAssignableFrom(rawType)) {
            return EnumCollectionFactory(type, 0)
        }
        if (rawType == EnumMap::class.java) {
            return EnumCollectionFactory(type, 1)
        }
        TypeHelpers.checkFilters(this.second as ArrayList<*>)
        var defaultFactory: ObjectFactory? = null
        // Abstract types skip the constructor lookup. A missing no-argument constructor just
        // leaves defaultFactory null.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val declaredConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declaredConstructor != null) {
                // If the constructor cannot be made accessible, the explanation is kept in a
                // FailingFactory instead of being thrown here.
                val failure: String? = try {
                    declaredConstructor.isAccessible = true
                    null
                } catch (e: Exception) {
                    "Failed making constructor '" + ReflectionHelper.describe(declaredConstructor) +
                        "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                        e.message + ReflectionHelper.troubleshootingSuffix(e)
                }
                defaultFactory = if (failure != null) {
                    FailingFactory(failure, 1)
                } else {
                    ReflectiveFactory(declaredConstructor, 4)
                }
            }
        }
        if (defaultFactory != null) {
            return defaultFactory
        }
        var collectionFactory: ObjectFactory? = null
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // Each check asks whether the declared type accepts the concrete class. A Collection
            // or List gets an ArrayList, a Set gets a LinkedHashSet, a SortedSet gets a TreeSet
            // and a Queue gets an ArrayDeque. The order matters: Collection accepts all four, so
            // it takes the first.
            if (rawType.isAssignableFrom(ArrayList::class.java)) {
                collectionFactory = CollectionConstructor(26)
            } else if (rawType.isAssignableFrom(LinkedHashSet::class.java)) {
                collectionFactory = CollectionConstructor(27)
            } else if (rawType.isAssignableFrom(TreeSet::class.java)) {
                collectionFactory = CollectionConstructor(28)
            } else if (rawType.isAssignableFrom(ArrayDeque::class.java)) {
                collectionFactory = CollectionConstructor(29)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // The string-keyed map is only used when the key type is String or unknown.
            var useStringMap = false
            // Example: Map<String, Int> and a raw Map both use the string map. Map<Int, String>
            // fails the key check and falls through to LinkedHashMap.
            if (rawType.isAssignableFrom(LinkedStringMap::class.java)) {
                useStringMap = true
                if (type is ParameterizedType) {
                    val actualTypeArguments = type.actualTypeArguments
                    if (actualTypeArguments.isEmpty() || TypeHelpers.rawTypeOf(actualTypeArguments[0]) != String::class.java) {
                        useStringMap = false
                    }
                }
            }
            if (useStringMap) {
                collectionFactory = ReflectiveLoader(0)
            } else if (rawType.isAssignableFrom(java.util.LinkedHashMap::class.java)) {
                collectionFactory = CollectionConstructor(22)
            } else if (rawType.isAssignableFrom(TreeMap::class.java)) {
                collectionFactory = CollectionConstructor(23)
            } else if (rawType.isAssignableFrom(ConcurrentHashMap::class.java)) {
                collectionFactory = CollectionConstructor(24)
            } else if (rawType.isAssignableFrom(ConcurrentSkipListMap::class.java)) {
                collectionFactory = CollectionConstructor(25)
            }
        }
        if (collectionFactory != null) {
            return collectionFactory
        }
        // Reached when no constructor or default implementation fits. Interfaces and abstract
        // classes get a message explaining why they cannot be created.
        val errorMessage = createInstantiationError(rawType)
        if (errorMessage != null) {
            return FailingFactory(errorMessage, 0)
        }
        if (!isBase) {
            val msg = "Unable to create instance of $rawType; Register an InstanceCreator " +
                "or a TypeAdapter for this type."
            return FailingFactory(msg, 2)
        }
        // When isBase is set, the last resort is a ReflectiveFactory on the raw type.
        return ReflectiveFactory(rawType, 5)
    }

    /**
     * Returns a continuation task at once. The underlying call is made through the client only if
     * its availability check returns 0. Otherwise the source task is failed with an ApiException
     * right away. In both cases the continuation is tied to the source task through a
     * ChainedListener with TaskCallback(this, 10) on the default listener executor.
     */
    fun fetchAppSetInfo(): TaskImpl {
        val client = this.first as AppSetClientImpl
        val task: TaskImpl
        if (client.availability.checkAvailability(212800000, client.context) == 0) {
            val builder = ApiCallBuilder()
            val features = arrayOf(AppSetFeatures.APP_SET_ID)
            builder.body = ClientCall(client, 6)
            task = client.doCall(0, ApiCall(builder, features, false, 27601))
        } else {
            val failure = ApiException(Status(17, null, null, null))
            task = TaskImpl()
            task.setException(failure)
        }
        val callback = TaskCallback(this, 10)
        val executor = ListenerExecutors.DEFAULT
        val continuation = TaskImpl()
        val listener = ChainedListener(executor, callback, continuation)
        task.listeners.add(listener)
        task.flushIfComplete()
        return continuation
    }

    companion object {
        /**
         * The shared instance created by the first kind-8 construction and reused by later ones.
         * In this class, it is read and written only inside the class lock in that constructor.
         */
        @JvmField var instance: ContextHolder? = null

        @JvmStatic
        fun getPrefs(context: Context): SharedPreferences {
            // Every call opens the same private preferences file, so storeLastUsedTime and any
            // other reader share one store.
            return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
        }

        @JvmStatic
        @Throws(AppSetStorageException::class)
        fun storeLastUsedTime(context: Context) {
            val prefs = getPrefs(context)
            // commit writes synchronously and reports whether the write succeeded. A false result
            // is logged with the package name and turned into AppSetStorageException, so callers
            // learn that the time was not saved.
            if (prefs.edit().putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
                return
            }
            val packageName = context.packageName
            android.util.Log.e("AppSet", "Failed to store app set ID last used time for App $packageName")
            throw AppSetStorageException("Failed to store the app set ID last used time.")
        }

        @JvmStatic
        fun createInstantiationError(c: Class<*>): String? {
            val modifiers = c.modifiers
            if (java.lang.reflect.Modifier.isInterface(modifiers)) {
                val className = c.name
                return "Interfaces can't be instantiated! Register an InstanceCreator " +
                    "or a TypeAdapter for this type. Interface name: $className"
            }
            if (java.lang.reflect.Modifier.isAbstract(modifiers)) {
                val className = c.name
                val docsPrefix = "https://github.com/google/gson/blob/main/Troubleshooting.md#"
                return "Abstract classes can't be instantiated! Adjust the R8 configuration " +
                    "or register an InstanceCreator or a TypeAdapter for this type. Class name: " +
                    "$className\n" +
                    "See $docsPrefix" + "r8-abstract-class"
            }
            return null
        }
    }
}
