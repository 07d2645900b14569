/*
 * Checks that a factory from ViewModelFactoryBuilder builds only the classes registered before
 * build, each through its initializer.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ViewModelFactoryBuilderTest {

    class Counter(val key: String?) : ViewModel()

    class Other : ViewModel()

    @Test
    fun createsRegisteredViewModelsThroughTheirInitializerAndRefusesOthers() {
        val builder = ViewModelFactoryBuilder()
        /**
         * The initializer reads VIEW_MODEL_KEY with get on its receiver, so Counter records the
         * key the provider passes.
         */
        builder.addInitializer(Counter::class) { Counter(get(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY)) }
        val provider = ViewModelProvider(ViewModelStore(), builder.build())
        // Registered after build: the built factory keeps only what it was built with.
        builder.addInitializer(Other::class) { Other() }

        /**
         * The provider's default key is its prefix plus the class's canonical name.
         */
        assertEquals("androidx.lifecycle.ViewModelProvider.DefaultKey:" + Counter::class.java.canonicalName,
            provider[Counter::class.java].key)
        /**
         * Other was added after build, so the built factory refuses it.
         */
        assertThrows(IllegalArgumentException::class.java) { provider[Other::class.java] }
    }
}
