package ui.main.page.view

import androidx.lifecycle.ViewModel

/**
 * The main page's view model, shared by the screens through the application's ViewModelStore
 * (they ask `ViewModelProvider(application.viewModelStore, ...)` for it), and handed out by
 * RouterMainService.createMainView. The screens' signals are added here as those screens come in.
 */
open class MainPageView : ViewModel()
