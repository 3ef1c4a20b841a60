/*
 * Stand-in for the feedback library's feedback screen, opened by app.init.FeedbackLauncher with the
 * extras app_name, from_screen, version, local, fcmToken and defaultData.
 */
package com.selrabex.common.utilities.feedback.presentation.feedback.view.activity

import androidx.appcompat.app.AppCompatActivity

class FeedBackActivity : AppCompatActivity()
