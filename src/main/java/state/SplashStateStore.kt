package state

/** Whether the splash screen is on show; the ad module keeps app-open ads away from it. */
class SplashStateStore private constructor() {
    @Volatile
    var isSplashVisible: Boolean = true

    companion object {
        private val shared = SplashStateStore()

        @JvmStatic
        fun getInstance(): SplashStateStore = shared
    }
}
