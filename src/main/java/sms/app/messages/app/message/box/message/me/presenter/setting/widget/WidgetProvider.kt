/*
 * App widget provider that lists conversations through a remote adapter backed by WidgetService,
 * and turns taps on the widget into broadcasts back to itself. Every broadcast first opens a Room
 * database in onReceive, handles the custom action, and then lets super.onReceive dispatch the
 * standard callbacks (onUpdate, onAppWidgetOptionsChanged, onDisabled) before closing the
 * database. updateWidget builds a fresh RemoteViews for one widget id. It wires the adapter intent
 * and four click PendingIntents, and chooses whether the list, the premium panel or the empty view
 * is visible. isSmallWidget turns the reported minimum width into the size flag that the adapter
 * receives.
 */
package sms.app.messages.app.message.box.message.me.presenter.setting.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.room.Room

import app.async.executeAsyncProcess

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers

import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase
import sms.app.messages.app.message.box.message.me.R
import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity

import app.core.PaywallSettings
import app.core.logEventWithPrefix

import app.database.SmsMigrationOne
import app.database.SmsMigrationTwo

@AndroidEntryPoint
class WidgetProvider : AppWidgetProvider() {

    /**
     * Null until the first onReceive and replaced on every broadcast; updateWidget needs it
     * non-null, so it must only run inside onReceive's dispatch.
     */
    private var database: SmsDatabase? = null

    override fun onReceive(context: Context, intent: Intent) {
        // The database is built for each broadcast and closed once it is handled. It must exist
        // before super.onReceive dispatches to onUpdate or onAppWidgetOptionsChanged, because
        // updateWidget dereferences it with !!. Room applies the listed migrations; a version gap they do not cover drops
        // and recreates the tables. updateWidget reads it on the broadcast's (main) thread.
        database = Room.databaseBuilder(
            context, SmsDatabase::class.java, "MessageAppDb"
        ).fallbackToDestructiveMigration().allowMainThreadQueries().addMigrations(
            SmsMigrationOne, SmsMigrationTwo
        ).build()
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, WidgetProvider::class.java)
        // Ids of every placed instance of this provider; empty when none exist, which makes the
        // loops below no-ops.
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)

        try {
            // Asks each widget's conversation list to reload its rows from the factory; a failure
            // here is only logged, and the action handling still runs.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.conversations)
        } catch (e: Exception) {
            Log.e("Morgan", "onReceive: ====>" + e.message)
        }

        if ("sms.app.messages.app.message.box.message.me.intent.action.ACTION_NOTIFY_DATASET_CHANGED" == intent.action) {
            // Rebuilds every widget, not only the one that sent the broadcast.
            refreshAllWidgets(context)
        } else if ("sms.app.messages.app.message.box.message.me.ACTION_CONTACT_SCREEN" == intent.action) {
            context.logEventWithPrefix("plus","click","widget",true)
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver
            // context, not an activity.
            val contactIntent =
                Intent(context, ContactActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            context.startActivity(contactIntent)
        }else if ("sms.app.messages.app.message.box.message.me.ACTION_PREMIUM" == intent.action) {
            context.logEventWithPrefix("applied_click_pro","click","widget",true)
            context.startActivity(Intent(context, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Passes the value 2 under "isPremium" to HomeActivity.
                putExtra("isPremium", 2)
            })
        } else if ("sms.app.messages.app.message.box.message.me.ACTION_HOME_SCREEN" == intent.action) {
            context.startActivity(
                Intent(
                    context, HomeActivity::class.java
                ).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            )
        } else if ("sms.app.messages.app.message.box.message.me.ACTION_POST" == intent.action) {
            context.logEventWithPrefix("conversation", "click", "widget", true)
            // ACTION_POST arrives from a list row: its fill-in intent is merged into the template
            // set at 319, and the handling runs on Dispatchers.IO.
            executeAsyncProcess(Dispatchers.IO) {
                postFromWidget(intent, this@WidgetProvider, context)
            }
        }
        // Standard widget broadcasts reach the overridden callbacks here; the custom actions above
        // have no matching callback and simply pass through.
        super.onReceive(context, intent)
        // Closed only after super.onReceive, so any updateWidget call made during dispatch still
        // has an open database.
        database?.close()
    }

    /**
     * Recomputes the size class of every instance and rebuilds each one through updateWidget.
     */
    fun refreshAllWidgets(context: Context) {
        Log.e("Morgan", "onAppWidgetOptionsChanged")
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val largeWidgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(context, WidgetProvider::class.java)
        )

        for (id in largeWidgetIds) {
            updateWidget(context, id, isSmallWidget(appWidgetManager, id), appWidgetManager)
        }
    }

    companion object {
        /**
         * The key read is the minimum width. For example, a width of
         * 250 stops at i = 4, so 3 < 4 is small, while 251 stops at i = 5 and is large. A missing
         * option reads as 0 and gives i = 2, which is small.
         */
        fun isSmallWidget(appWidgetManager: AppWidgetManager, appWidgetId: Int): Boolean {
            val minWidth =
                appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMinWidth")
            // Smallest cell count whose size covers the minimum width
            var i = 2
            // The loop always ends because i * 70 grows; a zero or negative width stops at once
            // with i = 2.
            while (i * 70 - 30 < minWidth) {
                i++
            }
            return i - 1 < 4
        }
    }

    /**
     * Reached through super.onReceive when a widget is resized, so the database opened in
     * onReceive is available; only the resized widget is rebuilt with its new size class.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        Log.e("Morgan", "onAppWidgetOptionsChanged")
        updateWidget(
            context,
            appWidgetId,
            isSmallWidget(appWidgetManager, appWidgetId),
            appWidgetManager
        )
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    fun updateWidget(
        context: Context,
        appWidgetId: Int,
        isSmall: Boolean,
        appWidgetManager: AppWidgetManager
    ) {

        Log.e("Morgan", "updateWidget")
        // A new RemoteViews each time; updateAppWidget at 335 replaces the widget's whole view
        // with it.
        val rv = RemoteViews(context.packageName, R.layout.widget)

        val adapter = Intent(context, WidgetService::class.java)
        adapter.putExtra("appWidgetId", appWidgetId)
        adapter.putExtra("small_widget", isSmall)
        // Storing the intent's own URI form as its data makes intents with different widget ids or
        // size flags unequal under Intent.filterEquals. As a result, each widget gets its own
        // factory instead of sharing one.
        adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)))
        rv.setRemoteAdapter(R.id.conversations, adapter)

        val intentHomeScreen = Intent(context, WidgetProvider::class.java)
        intentHomeScreen.action = "sms.app.messages.app.message.box.message.me.ACTION_HOME_SCREEN"
        intentHomeScreen.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // From Android S on, a PendingIntent must state its mutability. All four broadcasts share
        // request code 0 and differ only by action, so FLAG_UPDATE_CURRENT leaves each one holding
        // the appWidgetId extra of the widget built last.
        val pendingIntentHomeScreen: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intentHomeScreen,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intentHomeScreen,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        // A tap on the title sends ACTION_HOME_SCREEN, which onReceive turns into opening
        // HomeActivity.
        rv.setOnClickPendingIntent(R.id.title, pendingIntentHomeScreen)
        val intentPremiumScreen = Intent(context, WidgetProvider::class.java)
        intentPremiumScreen.action = "sms.app.messages.app.message.box.message.me.ACTION_PREMIUM"
        intentPremiumScreen.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        val pendingIntentPremiumScreen: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intentPremiumScreen,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intentPremiumScreen,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        // A tap on unlock sends ACTION_PREMIUM, which opens HomeActivity with the "isPremium"
        // extra.
        rv.setOnClickPendingIntent(R.id.unlock, pendingIntentPremiumScreen)
        val intentContactScreen = Intent(context, WidgetProvider::class.java)
        intentContactScreen.action = "sms.app.messages.app.message.box.message.me.ACTION_CONTACT_SCREEN"
        intentContactScreen.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        val pendingIntentContactScreen: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intentContactScreen,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intentContactScreen,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        // A tap on compose1 sends ACTION_CONTACT_SCREEN, which opens ContactActivity.
        rv.setOnClickPendingIntent(R.id.compose1, pendingIntentContactScreen)


        val intentPostWidget = Intent(context, WidgetProvider::class.java)
        intentPostWidget.action = "sms.app.messages.app.message.box.message.me.ACTION_POST"
        intentPostWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        val pendingIntentPostWidget: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intentPostWidget,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intentPostWidget,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        // The template for row taps must be mutable so that each row's fill-in extras can be
        // merged into it.
        rv.setPendingIntentTemplate(R.id.conversations, pendingIntentPostWidget)
        // A synchronous query on the calling thread, allowed by allowMainThreadQueries. With no
        // conversations, only the empty view shows. Otherwise ad-free users see the list and all
        // other users see the premium panel in its place.
        if(database!!.messageDao().getConversations().isEmpty()){
            rv.setViewVisibility(R.id.conversations, View.GONE)
            rv.setViewVisibility(R.id.premiumView, View.GONE)
            rv.setViewVisibility(R.id.no_cov_view, View.VISIBLE)
        }else{
            rv.setViewVisibility(R.id.no_cov_view, View.GONE)
            if (PaywallSettings(context).isAdsFree()) {
                rv.setViewVisibility(R.id.conversations, View.VISIBLE)
                rv.setViewVisibility(R.id.premiumView, View.GONE)
            } else {
                rv.setViewVisibility(R.id.conversations, View.GONE)
                rv.setViewVisibility(R.id.premiumView, View.VISIBLE)
            }
        }

        appWidgetManager.updateAppWidget(appWidgetId, rv)
    }

    /**
     * Each id is rebuilt through updateWidget using its own size class, so one update covers every
     * instance listed in appWidgetIds.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        var rv = RemoteViews(context.packageName, R.layout.widget)
        if (PaywallSettings(context).isAdsFree()) {
            rv.setViewVisibility(R.id.conversations, View.VISIBLE)
            rv.setViewVisibility(R.id.premiumView, View.GONE)
        } else {
            // Logged on every update broadcast for users who are not ad-free.
            context.logEventWithPrefix("applied","apply","widget",true)
            rv.setViewVisibility(R.id.conversations, View.GONE)
            rv.setViewVisibility(R.id.premiumView, View.VISIBLE)
        }

        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            val isSmall = isSmallWidget(appWidgetManager, appWidgetId)
            updateWidget(context, appWidgetId,isSmall, appWidgetManager);
        }
    }

    /**
     * Runs when the last instance is removed; the event prefix records whether the user was
     * ad-free at that moment.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        Log.e("Morgan", "onDisabled")
        context!!.logEventWithPrefix(
            prefix = if (PaywallSettings(context).isAdsFree()) "removed_prem_user" else "removed",
            eventName = "remove",
            fType = "widget",
            addClick = true
        )
    }
}
