package ui.main.page.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.LiveEvent

/**
 * The main page's view model, shared by the screens through the application's ViewModelStore
 * (they ask `ViewModelProvider(application.viewModelStore, ...)` for it), and handed out by
 * RouterMainService.createMainView. The screens' signals are added here as those screens come in.
 */
open class MainPageView : ViewModel() {

    /** A login event: its observers reload what depends on the account. */
    @JvmField
    val liveEvent = LiveEvent<Int>()

    /** The main page's tab changed: the tarot screens refresh their content. */
    @JvmField
    val vTabChangeObserver = MutableLiveData<Int>()

    /** The day-time flag's date changed: the tarot screens refresh their content. */
    @JvmField
    val vRefreshDayTimeFlagDate = MutableLiveData<Int>()

    /** Asks the fortune tab to collapse its header (StarFortuneFragment observes it). */
    @JvmField
    val expanded = MutableLiveData<Boolean>()

    /** The VIP state changed (1 VIP, 2 not): set by VipActivity. */
    @JvmField
    val vipState = MutableLiveData<Int>()

    /** A share's result arrived: ShareWebActivity shows the share result of a friend pairing. */
    @JvmField
    val resultData = MutableLiveData<Int>()

    /** A share's status changed: ShareWebActivity shows the share result of a friend pairing. */
    @JvmField
    val statusData = MutableLiveData<Int>()

    /** A page is to be added (RouterMainService.openRecordPage posts 1). */
    @JvmField
    val addPage = MutableLiveData<Int>()
}
