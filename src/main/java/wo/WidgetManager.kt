package wo

/**
 * Keeps the home-screen widgets in step with the conversations.
 */
interface WidgetManager {

    fun refreshWidgets()
}
