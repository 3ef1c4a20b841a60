@file:JvmName("ParcelUtils")

package cursors

import android.database.Cursor

/** Every row of the cursor mapped by [mapper], in cursor order. The cursor is not closed. */
fun <T> mapCursor(cursor: Cursor, mapper: (Cursor) -> T): ArrayList<T> {
    val out = ArrayList<T>(cursor.count.coerceAtLeast(0))
    cursor.moveToPosition(-1)
    while (cursor.moveToNext()) out.add(mapper(cursor))
    return out
}

/** Runs [action] on every row of the cursor, in cursor order. The cursor is not closed. */
fun forEachRow(cursor: Cursor, action: (Cursor) -> Any?) {
    cursor.moveToPosition(-1)
    while (cursor.moveToNext()) action(cursor)
}

/** Closes the cursor at the end of a `use` block; a close failure is added to [cause] if there is one. */
fun closeCursor(cursor: Cursor?, cause: Throwable?) {
    if (cursor == null) return
    if (cause == null) {
        cursor.close()
    } else {
        try {
            cursor.close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
    }
}
