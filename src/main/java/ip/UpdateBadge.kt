package ip

/**
 * What the DI graph hands out to refresh the app's badge and home-screen widget after messages
 * change ("provideUpdateBadge"). Its one implementation is app.ads.WidgetRefresher, and callers
 * cast to it to call refresh().
 */
interface UpdateBadge
