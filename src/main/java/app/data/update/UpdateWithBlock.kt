package app.data.update

import coroutines.ContextProvider

class UpdateWithBlock(
    private val receiver: Any?,
    private val block: suspend (Any?) -> Any?,
) {
    /**
     * The result is whatever block returns for the receiver stored at construction.
     */
    suspend operator fun invoke(provider: ContextProvider): Any? {
       return block(receiver);
    }
}
