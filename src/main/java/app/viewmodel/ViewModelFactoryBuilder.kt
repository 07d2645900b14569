/*
 * Collects one ViewModelInitializer per added ViewModel class, and build turns them into a
 * ViewModelProvider.Factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {
    private val initializers = mutableListOf<ViewModelInitializer<*>>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: CreationExtras.() -> T) {
        initializers += ViewModelInitializer(clazz.java, initializer)
    }

    /**
     * toTypedArray copies the list, so initializers added after build never reach the returned
     * factory.
     */
    fun build(): ViewModelProvider.Factory = ViewModelProvider.Factory.from(*initializers.toTypedArray())
}
