package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/** The receiver of an initializer: the extras the factory was asked to create with. */
class CreationScope(val extras: CreationExtras)

/** Creates ViewModels of [clazz] through [initializer]. */
class ViewModelInitializer<T : ViewModel>(val clazz: Class<T>, val initializer: CreationScope.() -> T)

/** A factory that creates each class through the initializer registered for it, and refuses any other. */
class InitializerViewModelFactory(private vararg val initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val initializer = initializers.firstOrNull { it.clazz == modelClass }
            ?: throw IllegalArgumentException("No initializer registered for ${modelClass.name}")
        @Suppress("UNCHECKED_CAST")
        return initializer.initializer(CreationScope(extras)) as T
    }
}
