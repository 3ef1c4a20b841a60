package wo

/** The thread the user has open on screen, if any (its messages need no notification). */
interface ActiveConversationManager {
    var activeThreadId: Long?
}
