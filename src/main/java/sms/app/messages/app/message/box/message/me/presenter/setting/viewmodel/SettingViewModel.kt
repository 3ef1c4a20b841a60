package sms.app.messages.app.message.box.message.me.presenter.setting.viewmodel

import androidx.lifecycle.ViewModel

/** The settings screen's view model; the screen keeps its state in AppPreference, so it holds none. */
class SettingViewModel : ViewModel()
