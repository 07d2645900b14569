/*
 * Builds a main-thread coroutine dispatcher on a Handler whose messages are asynchronous where the
 * platform allows it. mainDispatcher is created once, when the object initializes; if creation
 * throws, runCatching leaves it null. createHandler tries the createAsync factory from SDK 28,
 * then the three-argument constructor, and otherwise a plain Handler.
 */
package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

internal object MainHandler {
    @JvmField
    val mainDispatcher: HandlerDispatcher? = runCatching {
        createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
    }.getOrNull()

    // Creates a handler whose messages are asynchronous when requested, falling back to a plain handler.
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler =
        if (async) {
            when {
                Build.VERSION.SDK_INT >= 28 -> {
                    // Reflection errors here are not caught in this method. For mainDispatcher,
                    // runCatching turns them into null.
                    Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
                }

                else -> {
                    val ctor = try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.java
                        )
                    } catch (e: NoSuchMethodException) {
                        // If the constructor is absent, a plain synchronous Handler is returned.
                        return Handler(looper)
                    }

                    ctor.newInstance(looper, null, true)
                }
            }
        } else {
            Handler(looper)
        }

    @Volatile
    private var choreographer: Choreographer? = null
}
