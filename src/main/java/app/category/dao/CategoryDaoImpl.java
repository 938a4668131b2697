/*
 * Stores, lists and removes NoteCategoryBean rows in the `category` table on a RoomDatabase. The
 * constructor builds three adapters that bind bean fields to prepared INSERT, UPDATE and DELETE
 * statements, and the four interface methods run them through CoroutinesRoom.execute with the
 * caller's Continuation. The three write methods wrap their adapter call in a transaction on the
 * shared database. getAll runs a query ordered by sortValue and rebuilds one bean per cursor row.
 */
package app.category.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gm.step.shencai.bean.NoteCategoryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


public final class CategoryDaoImpl implements CategoryDao {
    /**
     * Shared by all three adapters and every method; transactions, statements and queries all run
     * on this database.
     */
    public final RoomDatabase __db;

    /**
     * Runs INSERT OR ABORT, so a constraint conflict aborts the statement and throws instead of
     * replacing or skipping the row.
     */
    public final EntityInsertionAdapter<NoteCategoryBean> __insertAdapterOfCategory;

    public final EntityDeletionOrUpdateAdapter<NoteCategoryBean> __updateAdapterOfCategory;

    public final EntityDeletionOrUpdateAdapter<NoteCategoryBean> __deleteAdapterOfCategory;

    
    public CategoryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfCategory = new EntityInsertionAdapter<NoteCategoryBean>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bean id of 0 into NULL for the id column; any other id is
                // stored as given.
                return "INSERT OR ABORT INTO `category` (`type`,`name`,`nameCount`,`id`,`sortValue`) VALUES (?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final NoteCategoryBean value) {
                statement.bindLong(1, value.getType());
                // A null name is bound as SQL NULL explicitly instead of being passed to
                // bindString.
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                statement.bindLong(3, value.getNameCount());
                statement.bindLong(4, value.getId());
                statement.bindLong(5, value.getSortValue());
            }
        };
        this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<NoteCategoryBean>(__db) {
            @Override
            public String createQuery() {
                // The id is bound twice, as the new value at index 4 and as the WHERE key at index
                // 6, so a row keeps its id; a bean whose id matches no row changes nothing.
                return "UPDATE OR ABORT `category` SET `type` = ?,`name` = ?,`nameCount` = ?,`id` = ?,`sortValue` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final NoteCategoryBean value) {
                statement.bindLong(1, value.getType());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                statement.bindLong(3, value.getNameCount());
                statement.bindLong(4, value.getId());
                statement.bindLong(5, value.getSortValue());
                // Sixth placeholder is the WHERE id, not a column value.
                statement.bindLong(6, value.getId());
            }
        };
        this.__deleteAdapterOfCategory = new EntityDeletionOrUpdateAdapter<NoteCategoryBean>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone; the bean's other fields are ignored.
                return "DELETE FROM `category` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final NoteCategoryBean value) {
                statement.bindLong(1, value.getId());
            }
        };
    }

    // Writes every category of the list through the update adapter
    @Override
    public Object insertAll(final List<NoteCategoryBean> categories,
                            final Continuation<? super Unit> continuation) {
        // true marks the callable as a write that runs in a transaction; the result is whatever
        // CoroutinesRoom.execute returns for this continuation.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful is reached only if the adapter call returns without
                // throwing; the finally call on __db runs either way.
                __db.beginTransaction();
                try {
                    // handleMultiple runs the UPDATE once per element; an empty list commits a
                    // transaction that changes nothing, and the affected-row count is discarded.
                    __updateAdapterOfCategory.handleMultiple(categories);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(final Continuation<? super List<NoteCategoryBean>> continuation) {
        final String _sql = "SELECT * FROM category ORDER BY sortValue";
        // Acquired with 0 bound arguments because the SQL has no placeholders; it is released in
        // the finally block after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means this read is not wrapped in a transaction.
        return CoroutinesRoom.execute(__db, false, new Callable<List<NoteCategoryBean>>() {
            @Override
            public List<NoteCategoryBean> call() throws Exception {
                // No cursor copy and no cancellation signal are requested.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are resolved once before the loop; a missing column throws
                    // here before any row is read.
                    final int _cursorIndexOf型 = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOf名 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOf名称计数 = CursorUtil.getColumnIndexOrThrow(_cursor, "nameCount");
                    final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOf排序值 = CursorUtil.getColumnIndexOrThrow(_cursor, "sortValue");
                    // Presized to the row count; an empty table yields an empty list, not null.
                    final List<NoteCategoryBean> _result = new ArrayList<NoteCategoryBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final int _tmp型;
                        _tmp型 = _cursor.getInt(_cursorIndexOf型);
                        final String _tmp名;
                        // getString yields null for a NULL name, matching the null binding used on
                        // writes.
                        _tmp名 = _cursor.getString(_cursorIndexOf名);
                        final int _tmp名称计数;
                        _tmp名称计数 = _cursor.getInt(_cursorIndexOf名称计数);
                        final long _tmpID;
                        _tmpID = _cursor.getLong(_cursorIndexOfID);
                        final int _tmp排序值;
                        _tmp排序值 = _cursor.getInt(_cursorIndexOf排序值);
                        // Arguments follow the order type, name, nameCount, id, sortValue.
                        final NoteCategoryBean _item = new NoteCategoryBean(_tmp型,_tmp名,_tmp名称计数,_tmpID,_tmp排序值);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the statement goes back to the pool, on both
                    // normal return and exception.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final NoteCategoryBean category,
                         final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // A category whose id is absent deletes nothing and raises no error; the
                    // deleted-row count is not used.
                    __deleteAdapterOfCategory.handle(category);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final NoteCategoryBean category,
                         final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // If INSERT OR ABORT throws, setTransactionSuccessful is skipped, so the
                    // finally block ends the transaction without committing and the exception
                    // reaches the caller.
                    __insertAdapterOfCategory.insert(category);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
