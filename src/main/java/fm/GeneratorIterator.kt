package fm

import java.util.NoSuchElementException

class GeneratorIterator<T : Any>(val sequence: SeededSequence<T>) : Iterator<T> {
    private var nextItem: T? = null

    private var nextState = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue

    fun computeNext() {
        // The first call uses initializer; later calls pass the previous item to func, and null
        // ends the sequence.
        nextItem = if (nextState == -2)
            sequence.initializer()
        else
            sequence.func(nextItem!!)

        nextState = if (nextItem == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        // Repeated calls compute only once until next consumes the item.
        if (nextState < 0)
            computeNext()
        return nextState == 1
    }

    override fun next(): T {
        if (nextState < 0)
            computeNext()

        if (nextState == 0)
            throw NoSuchElementException()
        val result = nextItem as T
        // nextItem is kept: computeNext derives the following item from it
        nextState = -1
        return result
    }
}
