package initializers

import app.shared.ContextHolder
import functions.Producer
import java.util.concurrent.atomic.AtomicReference

/** Kind 2: the AtomicReference holding the map of a kind-20 holder, starting from its producer's map. */
class MapInitializer(private val holder: ContextHolder, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = AtomicReference((holder.first as Producer).get())
}
