// Stand-in for Android's calendar provider (CalendarContract), which Robolectric does not have: keeps rows in memory.
package stub.calendar

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns

/**
 * Stores the rows inserted into each table (events, reminders, ...) under a new _id, deletes a row by its
 * content://com.android.calendar/<table>/<id> address, and lists a table's rows. Register it for the authority
 * CalendarContract.AUTHORITY.
 */
class CalendarProvider : ContentProvider() {

    private val tables = mutableMapOf<String, MutableMap<Long, ContentValues>>()
    private var nextId = 1L

    private fun table(uri: Uri) = tables.getOrPut(uri.pathSegments[0]) { linkedMapOf() }

    override fun onCreate() = true

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        table(uri)[id] = ContentValues(values ?: ContentValues())
        return ContentUris.withAppendedId(uri, id)
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        if (table(uri).remove(ContentUris.parseId(uri)) != null) 1 else 0

    @Synchronized
    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        val rows = table(uri)
        val columns = projection ?: (listOf(BaseColumns._ID) + rows.values.flatMap { it.keySet() }.distinct()).toTypedArray()
        return MatrixCursor(columns).apply {
            rows.forEach { (id, values) -> addRow(columns.map { if (it == BaseColumns._ID) id else values.get(it) }) }
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun getType(uri: Uri): String? = null
}
