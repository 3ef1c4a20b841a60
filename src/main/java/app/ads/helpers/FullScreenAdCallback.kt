package app.ads.helpers

/**
 * The result of a rewarded (full-screen) ad handed back by the ad library: reward earned →
 * [onEarned]; closed without the reward or not shown → [onFailed].
 */
class FullScreenAdCallback(
    private val onEarned: () -> Unit,
    private val onFailed: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(earned: Boolean) {
        if (earned) onEarned() else onFailed()
    }
}
