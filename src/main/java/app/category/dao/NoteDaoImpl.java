/*
 * Maps rows of the note table to and from NoteDetailsBean objects: one write path each for insert,
 * update and delete, and nine read queries that filter by flags, category, completion, creation
 * time or text. Every public method hands a Callable to CoroutinesRoom.execute, so the database
 * work runs on one of Room's executors and the result completes the caller's Continuation. Writes
 * pass true and wrap their statement in an explicit transaction; reads pass false. The three
 * adapters built in the constructor hold the write SQL and bind each field by position, while each
 * read rebuilds beans from a Cursor using column indexes looked up by name. One shared
 * EditDataTypeConverter turns the content list into JSON text on the way in and back into a list
 * on the way out.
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

import com.gm.step.shencai.bean.EditDataBean;
import com.gm.step.shencai.bean.EditDataTypeConverter;
import com.gm.step.shencai.bean.NoteDetailsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements NoteDao's suspend functions in their Java form: each takes a trailing Continuation
 * and returns Object, which is either the finished value or Kotlin's suspension marker when the
 * result will arrive later through that Continuation.
 */
@SuppressWarnings("unchecked")
public final class NoteDaoImpl implements NoteDao {
  /**
   * The one database that every adapter, query and transaction here runs against; the adapters
   * receive it in the constructor, so an instance never mixes databases.
   */
  public final RoomDatabase database;

  /**
   * Used only by insert. Room keeps one compiled statement for this adapter and rebinds it through
   * bind for each note rather than parsing the SQL again.
   */
  public final EntityInsertionAdapter<NoteDetailsBean> insertionAdapter;

  /**
   * One converter instance serves both write adapters and every read loop, so a note written by
   * insert or update is decoded by the same object's fromJson; changing its JSON shape changes how
   * rows already on disk decode.
   */
  public final EditDataTypeConverter editDataTypeConverter = new EditDataTypeConverter();

  /**
   * Used only by delete; its statement is keyed by id alone.
   */
  public final EntityDeletionOrUpdateAdapter<NoteDetailsBean> deletionAdapter;

  /**
   * Used only by update; it rewrites every column of the row that has the bean's id.
   */
  public final EntityDeletionOrUpdateAdapter<NoteDetailsBean> updateAdapter;

  /**
   * Only builds the three adapters; no SQL runs here, and each statement is first compiled when
   * insert, update or delete first uses its adapter.
   */
  public NoteDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<NoteDetailsBean>(database) {
      @Override
      public String createQuery() {
        // The column list, the placeholders and the bind indexes below must stay in the same
        // order. nullif(?, 0) sends an id of 0 as NULL instead of storing 0, while any other id is
        // written as given. OR ABORT makes a constraint violation undo this one statement and
        // throw, and the exception reaches the caller through insert's transaction.
        return "INSERT OR ABORT INTO `note` (`createTime`,`categoryId`,`id`,`title`,`content`,`contentText`,`tagName`,`tagColor`,`isStar`,`isLock`,`isRecycle`,`isDone`,`backgroundPath`,`updateTime`,`remindTime`,`remindEventId`,`wallpaper`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NoteDetailsBean value) {
        statement.bindLong(1, value.getCreateTime());
        statement.bindLong(2, value.getCategoryId());
        // The raw id is bound even when it is 0; the nullif in the SQL turns that case into NULL.
        statement.bindLong(3, value.getId());
        // Each nullable text field is bound as SQL NULL when absent rather than being passed to
        // bindString, which rejects null.
        if (value.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTitle());
        }
        // The content list is stored as the converter's JSON text. If toJson yields null the
        // column gets NULL, and a later read hands getString's result for that column back to
        // fromJson.
        final String _tmp = editDataTypeConverter.toJson(value.getContent());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (value.getContentText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getContentText());
        }
        if (value.getTagName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getTagName());
        }
        // tagColor is a primitive int and is always bound, so rows written here never hold NULL in
        // that column.
        statement.bindLong(8, value.getTagColor());
        // The four flags are written only as 1 or 0, which is what the read filters such as isStar
        // = 1 and isLock = 0 compare against.
        final int _tmp_1 = value.isStar() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isLock() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = value.isRecycle() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final int _tmp_4 = value.isDone() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        if (value.getBackgroundPath() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getBackgroundPath());
        }
        // updateTime, like createTime and categoryId, is a primitive and always bound.
        statement.bindLong(14, value.getUpdateTime());
        // remindTime and remindEventId are nullable Longs; an absent reminder is stored as NULL
        // rather than 0, and the read loops turn NULL back into null with an isNull test.
        if (value.getRemindTime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, value.getRemindTime());
        }
        if (value.getRemindEventId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, value.getRemindEventId());
        }
        if (value.getWallpaper() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getWallpaper());
        }
      }
    };
    // Deletion binds only the bean's id, so every other field of the passed note is ignored; a
    // bean whose id matches no row removes nothing.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<NoteDetailsBean>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `note` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NoteDetailsBean value) {
        // The single placeholder in the DELETE is filled with the id.
        statement.bindLong(1, value.getId());
      }
    };
    // Update writes all 17 columns of the row matched by id, so fields left unset in the bean
    // overwrite what the row held.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<NoteDetailsBean>(database) {
      @Override
      public String createQuery() {
        // SET includes id = ? with the same value the WHERE clause matches, so the key is
        // rewritten to itself and the row stays where it is. OR ABORT undoes the statement and
        // throws on a constraint violation.
        return "UPDATE OR ABORT `note` SET `createTime` = ?,`categoryId` = ?,`id` = ?,`title` = ?,`content` = ?,`contentText` = ?,`tagName` = ?,`tagColor` = ?,`isStar` = ?,`isLock` = ?,`isRecycle` = ?,`isDone` = ?,`backgroundPath` = ?,`updateTime` = ?,`remindTime` = ?,`remindEventId` = ?,`wallpaper` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NoteDetailsBean value) {
        statement.bindLong(1, value.getCreateTime());
        statement.bindLong(2, value.getCategoryId());
        // Unlike the insert SQL there is no nullif here, so an id of 0 is bound as 0 and only a
        // row whose id is 0 would be updated.
        statement.bindLong(3, value.getId());
        if (value.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTitle());
        }
        final String _tmp = editDataTypeConverter.toJson(value.getContent());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (value.getContentText() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getContentText());
        }
        if (value.getTagName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getTagName());
        }
        statement.bindLong(8, value.getTagColor());
        final int _tmp_1 = value.isStar() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isLock() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = value.isRecycle() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        final int _tmp_4 = value.isDone() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        if (value.getBackgroundPath() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getBackgroundPath());
        }
        statement.bindLong(14, value.getUpdateTime());
        if (value.getRemindTime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, value.getRemindTime());
        }
        if (value.getRemindEventId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, value.getRemindEventId());
        }
        if (value.getWallpaper() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getWallpaper());
        }
        // Index 18 calls getId again; changing either id binding without the other would move a
        // row to a different id instead of updating it in place.
        statement.bindLong(18, value.getId());
      }
    };
  }

  /**
   * Removes the row whose id equals note's id. The count of rows removed is not returned, so
   * deleting a note that is not stored completes normally.
   */
  @Override
  public Object delete(final NoteDetailsBean note, Continuation<? super Unit> $completion) {
    // true asks Room to run the Callable on its transaction executor.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement sits between beginTransaction and endTransaction in finally.
        // setTransactionSuccessful is reached only if handle returns, so an exception ends the
        // transaction without committing and propagates to the awaiting coroutine.
        database.beginTransaction();
        try {
          deletionAdapter.handle(note);
          database.setTransactionSuccessful();
          // Unit.INSTANCE is the value a Kotlin suspend function returning Unit hands back.
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Lists every note that is neither recycled nor locked. None of the queries in this class has
   * ORDER BY, so row order is whatever SQLite produces and callers that need an order must sort.
   */
  @Override
  public Object getAllNotes(Continuation<? super List<NoteDetailsBean>> $completion) {
    final String _sql = "SELECT * FROM note WHERE isRecycle = 0 AND isLock = 0";
    // acquire takes a query object from Room's shared pool sized for zero arguments; release in
    // the finally block returns it once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false keeps the read outside a transaction; the list returned by the Callable becomes the
    // suspend function's result.
    return CoroutinesRoom.execute(database, false, new Callable<List<NoteDetailsBean>>() {
      @Override
      public List<NoteDetailsBean> call() throws Exception {
        // Runs the SQL and returns a Cursor that the finally block closes even if mapping a row
        // throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up by name once per query rather than once per row. With SELECT *
          // the positions follow the table's layout, and a column absent from the result makes
          // getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "contentText");
          final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
          final int _cursorIndexOfTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tagColor");
          final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
          final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isLock");
          final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundPath");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfRemindEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "remindEventId");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          // Presized to the row count; no matching rows gives an empty list, never null.
          final List<NoteDetailsBean> _result = new ArrayList<NoteDetailsBean>(_cursor.getCount());
          // moveToNext starts before the first row and returns false after the last, so each row
          // is visited once.
          while (_cursor.moveToNext()) {
            final NoteDetailsBean _item;
            final long _tmpCreateTime;
            // createTime, categoryId, id, tagColor and updateTime go straight into primitives with
            // no isNull test, unlike remindTime and remindEventId below.
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            // Text columns are read with getString and no isNull test, so whatever the cursor
            // yields for a NULL goes into the bean unchanged.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final List<EditDataBean> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            // The stored JSON goes back through the shared converter to become the bean's content
            // list.
            _tmpContent = editDataTypeConverter.fromJson(_tmp);
            final String _tmpContentText;
            _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
            final String _tmpTagName;
            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
            final int _tmpTagColor;
            _tmpTagColor = _cursor.getInt(_cursorIndexOfTagColor);
            final boolean _tmpIsStar;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
            // Any nonzero stored value reads as true, while the SQL filters test for exactly 1 or
            // 0; the adapters only ever write 1 or 0, so the two agree for rows written by this
            // class.
            _tmpIsStar = _tmp_1 != 0;
            final boolean _tmpIsLock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLock);
            _tmpIsLock = _tmp_2 != 0;
            final boolean _tmpIsRecycle;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecycle);
            _tmpIsRecycle = _tmp_3 != 0;
            final boolean _tmpIsDone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_4 != 0;
            final String _tmpBackgroundPath;
            _tmpBackgroundPath = _cursor.getString(_cursorIndexOfBackgroundPath);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Long _tmpRemindTime;
            // Tested with isNull first so a NULL reminder becomes a null Long instead of a number,
            // mirroring how the adapters write an absent reminder.
            if (_cursor.isNull(_cursorIndexOfRemindTime)) {
              _tmpRemindTime = null;
            } else {
              _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            }
            final Long _tmpRemindEventId;
            if (_cursor.isNull(_cursorIndexOfRemindEventId)) {
              _tmpRemindEventId = null;
            } else {
              _tmpRemindEventId = _cursor.getLong(_cursorIndexOfRemindEventId);
            }
            final String _tmpWallpaper;
            _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            // Arguments follow the order of the insert column list; a change to the bean's
            // constructor must be mirrored here and in every other read loop.
            _item = new NoteDetailsBean(_tmpCreateTime,_tmpCategoryId,_tmpId,_tmpTitle,_tmpContent,_tmpContentText,_tmpTagName,_tmpTagColor,_tmpIsStar,_tmpIsLock,_tmpIsRecycle,_tmpIsDone,_tmpBackgroundPath,_tmpUpdateTime,_tmpRemindTime,_tmpRemindEventId,_tmpWallpaper);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first, then release hands the query object back to the pool;
          // neither may be used after this point.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Starred notes that are neither locked nor recycled. A starred note that is locked appears in
   * getLockedNotes instead.
   */
  @Override
  public Object getStarNotes(Continuation<? super List<NoteDetailsBean>> $completion) {
    // isStar = 1 matches only rows holding exactly 1, which is the value the adapters write for a
    // starred note.
    final String _sql = "SELECT * FROM note WHERE isStar = 1  AND isLock = 0 AND isRecycle = 0 ";
    // No arguments, so the pool entry is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<List<NoteDetailsBean>>() {
      @Override
      public List<NoteDetailsBean> call() throws Exception {
        // Rows are mapped exactly as in getAllNotes; only the WHERE clause differs between the
        // read methods.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "contentText");
          final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
          final int _cursorIndexOfTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tagColor");
          final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
          final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isLock");
          final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundPath");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfRemindEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "remindEventId");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          // Presized to the cursor's row count; no starred rows gives an empty list.
          final List<NoteDetailsBean> _result = new ArrayList<NoteDetailsBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteDetailsBean _item;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final List<EditDataBean> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = editDataTypeConverter.fromJson(_tmp);
            final String _tmpContentText;
            _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
            final String _tmpTagName;
            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
            final int _tmpTagColor;
            _tmpTagColor = _cursor.getInt(_cursorIndexOfTagColor);
            final boolean _tmpIsStar;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
            _tmpIsStar = _tmp_1 != 0;
            final boolean _tmpIsLock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLock);
            _tmpIsLock = _tmp_2 != 0;
            final boolean _tmpIsRecycle;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecycle);
            _tmpIsRecycle = _tmp_3 != 0;
            final boolean _tmpIsDone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_4 != 0;
            final String _tmpBackgroundPath;
            _tmpBackgroundPath = _cursor.getString(_cursorIndexOfBackgroundPath);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Long _tmpRemindTime;
            if (_cursor.isNull(_cursorIndexOfRemindTime)) {
              _tmpRemindTime = null;
            } else {
              _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            }
            final Long _tmpRemindEventId;
            if (_cursor.isNull(_cursorIndexOfRemindEventId)) {
              _tmpRemindEventId = null;
            } else {
              _tmpRemindEventId = _cursor.getLong(_cursorIndexOfRemindEventId);
            }
            final String _tmpWallpaper;
            _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            _item = new NoteDetailsBean(_tmpCreateTime,_tmpCategoryId,_tmpId,_tmpTitle,_tmpContent,_tmpContentText,_tmpTagName,_tmpTagColor,_tmpIsStar,_tmpIsLock,_tmpIsRecycle,_tmpIsDone,_tmpBackgroundPath,_tmpUpdateTime,_tmpRemindTime,_tmpRemindEventId,_tmpWallpaper);
            _result.add(_item);
          }
          // Every bean in this list has isStar true and isLock and isRecycle false, matching the
          // WHERE clause.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Locked notes that are not recycled, whatever their star, done or category values. The
   * category, day, range and search queries all exclude locked notes, so this is the only query
   * here that lists them.
   */
  @Override
  public Object getLockedNotes(Continuation<? super List<NoteDetailsBean>> $completion) {
    // A note that is both locked and recycled satisfies neither this query nor getRecycledNotes,
    // nor any other query in this class.
    final String _sql = "SELECT * FROM note WHERE isLock = 1 AND isRecycle = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<List<NoteDetailsBean>>() {
      @Override
      public List<NoteDetailsBean> call() throws Exception {
        // Same mapping as the other reads; each returned bean has isLock true.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "contentText");
          final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
          final int _cursorIndexOfTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tagColor");
          final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
          final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isLock");
          final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundPath");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfRemindEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "remindEventId");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final List<NoteDetailsBean> _result = new ArrayList<NoteDetailsBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteDetailsBean _item;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final List<EditDataBean> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = editDataTypeConverter.fromJson(_tmp);
            final String _tmpContentText;
            _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
            final String _tmpTagName;
            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
            final int _tmpTagColor;
            _tmpTagColor = _cursor.getInt(_cursorIndexOfTagColor);
            final boolean _tmpIsStar;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
            _tmpIsStar = _tmp_1 != 0;
            final boolean _tmpIsLock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLock);
            _tmpIsLock = _tmp_2 != 0;
            final boolean _tmpIsRecycle;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecycle);
            _tmpIsRecycle = _tmp_3 != 0;
            final boolean _tmpIsDone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_4 != 0;
            final String _tmpBackgroundPath;
            _tmpBackgroundPath = _cursor.getString(_cursorIndexOfBackgroundPath);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Long _tmpRemindTime;
            if (_cursor.isNull(_cursorIndexOfRemindTime)) {
              _tmpRemindTime = null;
            } else {
              _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            }
            final Long _tmpRemindEventId;
            if (_cursor.isNull(_cursorIndexOfRemindEventId)) {
              _tmpRemindEventId = null;
            } else {
              _tmpRemindEventId = _cursor.getLong(_cursorIndexOfRemindEventId);
            }
            final String _tmpWallpaper;
            _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            _item = new NoteDetailsBean(_tmpCreateTime,_tmpCategoryId,_tmpId,_tmpTitle,_tmpContent,_tmpContentText,_tmpTagName,_tmpTagColor,_tmpIsStar,_tmpIsLock,_tmpIsRecycle,_tmpIsDone,_tmpBackgroundPath,_tmpUpdateTime,_tmpRemindTime,_tmpRemindEventId,_tmpWallpaper);
            _result.add(_item);
          }
          // Returned beans may come from any category, since no categoryId filter applies here.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Recycled notes that are not locked.
   */
  @Override
  public Object getRecycledNotes(Continuation<? super List<NoteDetailsBean>> $completion) {
    // isRecycle = 1 selects notes whose recycle flag is set, the opposite of every other query in
    // this class except none; all other reads require isRecycle = 0.
    final String _sql = "SELECT * FROM note WHERE isRecycle = 1 AND isLock = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<List<NoteDetailsBean>>() {
      @Override
      public List<NoteDetailsBean> call() throws Exception {
        // Each row is rebuilt with the same column-by-name mapping, so every bean here has
        // isRecycle true.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "contentText");
          final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
          final int _cursorIndexOfTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tagColor");
          final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
          final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isLock");
          final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundPath");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfRemindEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "remindEventId");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          // An empty recycle state gives an empty list.
          final List<NoteDetailsBean> _result = new ArrayList<NoteDetailsBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteDetailsBean _item;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final List<EditDataBean> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = editDataTypeConverter.fromJson(_tmp);
            final String _tmpContentText;
            _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
            final String _tmpTagName;
            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
            final int _tmpTagColor;
            _tmpTagColor = _cursor.getInt(_cursorIndexOfTagColor);
            final boolean _tmpIsStar;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
            _tmpIsStar = _tmp_1 != 0;
            final boolean _tmpIsLock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLock);
            _tmpIsLock = _tmp_2 != 0;
            final boolean _tmpIsRecycle;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecycle);
            _tmpIsRecycle = _tmp_3 != 0;
            final boolean _tmpIsDone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_4 != 0;
            final String _tmpBackgroundPath;
            _tmpBackgroundPath = _cursor.getString(_cursorIndexOfBackgroundPath);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Long _tmpRemindTime;
            if (_cursor.isNull(_cursorIndexOfRemindTime)) {
              _tmpRemindTime = null;
            } else {
              _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            }
            final Long _tmpRemindEventId;
            if (_cursor.isNull(_cursorIndexOfRemindEventId)) {
              _tmpRemindEventId = null;
            } else {
              _tmpRemindEventId = _cursor.getLong(_cursorIndexOfRemindEventId);
            }
            final String _tmpWallpaper;
            _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            _item = new NoteDetailsBean(_tmpCreateTime,_tmpCategoryId,_tmpId,_tmpTitle,_tmpContent,_tmpContentText,_tmpTagName,_tmpTagColor,_tmpIsStar,_tmpIsLock,_tmpIsRecycle,_tmpIsDone,_tmpBackgroundPath,_tmpUpdateTime,_tmpRemindTime,_tmpRemindEventId,_tmpWallpaper);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Unlocked, unrecycled notes whose categoryId equals the argument; a category with no such notes
   * yields an empty list.
   */
  @Override
  public Object getNotesByCategory(final long categoryId,
      Continuation<? super List<NoteDetailsBean>> $completion) {
    // The category is compared with = against a bound long, so no wildcard or range is involved.
    final String _sql = "SELECT * FROM note WHERE isRecycle = 0 AND isLock = 0 AND categoryId = ?";
    // The argument count passed to acquire must equal the number of placeholders in the SQL, here
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind indexes are 1-based, so the first placeholder is index 1.
    int _argIndex = 1;
    // The argument is bound now, on the calling thread, so the query object already carries it
    // when the Callable runs later.
    _statement.bindLong(_argIndex, categoryId);
    return CoroutinesRoom.execute(database, false, new Callable<List<NoteDetailsBean>>() {
      @Override
      public List<NoteDetailsBean> call() throws Exception {
        // Every bean returned has categoryId equal to the argument.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "contentText");
          final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
          final int _cursorIndexOfTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tagColor");
          final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
          final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isLock");
          final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundPath");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfRemindEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "remindEventId");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final List<NoteDetailsBean> _result = new ArrayList<NoteDetailsBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteDetailsBean _item;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final List<EditDataBean> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = editDataTypeConverter.fromJson(_tmp);
            final String _tmpContentText;
            _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
            final String _tmpTagName;
            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
            final int _tmpTagColor;
            _tmpTagColor = _cursor.getInt(_cursorIndexOfTagColor);
            final boolean _tmpIsStar;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
            _tmpIsStar = _tmp_1 != 0;
            final boolean _tmpIsLock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLock);
            _tmpIsLock = _tmp_2 != 0;
            final boolean _tmpIsRecycle;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecycle);
            _tmpIsRecycle = _tmp_3 != 0;
            final boolean _tmpIsDone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_4 != 0;
            final String _tmpBackgroundPath;
            _tmpBackgroundPath = _cursor.getString(_cursorIndexOfBackgroundPath);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Long _tmpRemindTime;
            if (_cursor.isNull(_cursorIndexOfRemindTime)) {
              _tmpRemindTime = null;
            } else {
              _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            }
            final Long _tmpRemindEventId;
            if (_cursor.isNull(_cursorIndexOfRemindEventId)) {
              _tmpRemindEventId = null;
            } else {
              _tmpRemindEventId = _cursor.getLong(_cursorIndexOfRemindEventId);
            }
            final String _tmpWallpaper;
            _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            _item = new NoteDetailsBean(_tmpCreateTime,_tmpCategoryId,_tmpId,_tmpTitle,_tmpContent,_tmpContentText,_tmpTagName,_tmpTagColor,_tmpIsStar,_tmpIsLock,_tmpIsRecycle,_tmpIsDone,_tmpBackgroundPath,_tmpUpdateTime,_tmpRemindTime,_tmpRemindEventId,_tmpWallpaper);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Unlocked, unrecycled notes in one category whose done flag matches isDone. Example: isDone
   * false with categoryId 3 selects rows holding isDone 0 and categoryId 3.
   */
  @Override
  public Object getNotesByDoneAndCategory(final boolean isDone, final long categoryId,
      Continuation<? super List<NoteDetailsBean>> $completion) {
    // Two placeholders, bound in order: the done flag first, the category second.
    final String _sql = "SELECT * FROM note WHERE isLock = 0 AND isRecycle = 0 AND isDone=? and categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // true becomes 1 and false 0, the same encoding the adapters store, so isDone=? compares like
    // with like.
    final int _tmp = isDone ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Index 2 is the category; swapping the two bind calls would compare isDone against the
    // category id.
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoryId);
    return CoroutinesRoom.execute(database, false, new Callable<List<NoteDetailsBean>>() {
      @Override
      public List<NoteDetailsBean> call() throws Exception {
        // Each bean in the result has isDone and categoryId equal to the arguments.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "contentText");
          final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
          final int _cursorIndexOfTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tagColor");
          final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
          final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isLock");
          final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundPath");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfRemindEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "remindEventId");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final List<NoteDetailsBean> _result = new ArrayList<NoteDetailsBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteDetailsBean _item;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final List<EditDataBean> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = editDataTypeConverter.fromJson(_tmp);
            final String _tmpContentText;
            _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
            final String _tmpTagName;
            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
            final int _tmpTagColor;
            _tmpTagColor = _cursor.getInt(_cursorIndexOfTagColor);
            final boolean _tmpIsStar;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
            _tmpIsStar = _tmp_1 != 0;
            final boolean _tmpIsLock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLock);
            _tmpIsLock = _tmp_2 != 0;
            final boolean _tmpIsRecycle;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecycle);
            _tmpIsRecycle = _tmp_3 != 0;
            final boolean _tmpIsDone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_4 != 0;
            final String _tmpBackgroundPath;
            _tmpBackgroundPath = _cursor.getString(_cursorIndexOfBackgroundPath);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Long _tmpRemindTime;
            if (_cursor.isNull(_cursorIndexOfRemindTime)) {
              _tmpRemindTime = null;
            } else {
              _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            }
            final Long _tmpRemindEventId;
            if (_cursor.isNull(_cursorIndexOfRemindEventId)) {
              _tmpRemindEventId = null;
            } else {
              _tmpRemindEventId = _cursor.getLong(_cursorIndexOfRemindEventId);
            }
            final String _tmpWallpaper;
            _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            _item = new NoteDetailsBean(_tmpCreateTime,_tmpCategoryId,_tmpId,_tmpTitle,_tmpContent,_tmpContentText,_tmpTagName,_tmpTagColor,_tmpIsStar,_tmpIsLock,_tmpIsRecycle,_tmpIsDone,_tmpBackgroundPath,_tmpUpdateTime,_tmpRemindTime,_tmpRemindEventId,_tmpWallpaper);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns unlocked, unrecycled notes created on the local day that contains time.
   */
  @Override
  public Object getNotesOfDay(final long time, Continuation<? super List<NoteDetailsBean>> $completion) {
    // The day runs from its local midnight up to the next one; time may be any moment of it.
    final java.util.Calendar _day = java.util.Calendar.getInstance();
    // Both bounds are computed here on the calling thread before anything is scheduled, and the
    // Calendar from getInstance uses the default time zone, which decides where midnight falls.
    _day.setTimeInMillis(time);
    // Keeps year, month and date but sets hour, minute and second to 0. This six-field set leaves
    // milliseconds as they were, which is why the next line clears them. Example with midnight M:
    // time = M + 46,800,123 (13 h and 123 ms in) first becomes M + 123, then M.
    _day.set(_day.get(java.util.Calendar.YEAR), _day.get(java.util.Calendar.MONTH), _day.get(java.util.Calendar.DATE), 0, 0, 0);
    _day.set(java.util.Calendar.MILLISECOND, 0);
    // Lower bound inclusive, upper bound exclusive, so a note created exactly at the next midnight
    // belongs to the next day; getNotesBetween instead includes both of its ends.
    final String _sql = "SELECT * FROM note WHERE isLock = 0 AND isRecycle = 0 AND createTime >= ? AND createTime < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // First argument is the midnight M computed above.
    _statement.bindLong(_argIndex, _day.getTimeInMillis());
    // Adding one calendar day moves to the next local midnight: M + 86,400,000 on an ordinary day,
    // but 23 or 25 hours after M when the day contains a daylight-saving change, which a fixed
    // 24-hour offset would get wrong.
    _day.add(java.util.Calendar.DATE, 1);
    _argIndex = 2;
    // Second argument is the next midnight, read after the add, so the order of these two binds
    // matters.
    _statement.bindLong(_argIndex, _day.getTimeInMillis());
    // The Callable only reads rows; both bounds are already fixed in the query object.
    return CoroutinesRoom.execute(database, false, new Callable<List<NoteDetailsBean>>() {
      @Override
      public List<NoteDetailsBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "contentText");
          final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
          final int _cursorIndexOfTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tagColor");
          final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
          final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isLock");
          final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundPath");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfRemindEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "remindEventId");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final List<NoteDetailsBean> _result = new ArrayList<NoteDetailsBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteDetailsBean _item;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final List<EditDataBean> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = editDataTypeConverter.fromJson(_tmp);
            final String _tmpContentText;
            _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
            final String _tmpTagName;
            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
            final int _tmpTagColor;
            _tmpTagColor = _cursor.getInt(_cursorIndexOfTagColor);
            final boolean _tmpIsStar;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
            _tmpIsStar = _tmp_1 != 0;
            final boolean _tmpIsLock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLock);
            _tmpIsLock = _tmp_2 != 0;
            final boolean _tmpIsRecycle;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecycle);
            _tmpIsRecycle = _tmp_3 != 0;
            final boolean _tmpIsDone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_4 != 0;
            final String _tmpBackgroundPath;
            _tmpBackgroundPath = _cursor.getString(_cursorIndexOfBackgroundPath);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Long _tmpRemindTime;
            if (_cursor.isNull(_cursorIndexOfRemindTime)) {
              _tmpRemindTime = null;
            } else {
              _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            }
            final Long _tmpRemindEventId;
            if (_cursor.isNull(_cursorIndexOfRemindEventId)) {
              _tmpRemindEventId = null;
            } else {
              _tmpRemindEventId = _cursor.getLong(_cursorIndexOfRemindEventId);
            }
            final String _tmpWallpaper;
            _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            _item = new NoteDetailsBean(_tmpCreateTime,_tmpCategoryId,_tmpId,_tmpTitle,_tmpContent,_tmpContentText,_tmpTagName,_tmpTagColor,_tmpIsStar,_tmpIsLock,_tmpIsRecycle,_tmpIsDone,_tmpBackgroundPath,_tmpUpdateTime,_tmpRemindTime,_tmpRemindEventId,_tmpWallpaper);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Inserts the note inside its own transaction. insertionAdapter.insert does not return the row
   * id, so a key chosen by the database for an id of 0 is neither returned nor written back to the
   * bean.
   */
  @Override
  public Object insert(final NoteDetailsBean note, Continuation<? super Unit> $completion) {
    // true routes the write through Room's transaction executor, as with update and delete.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // An exception from insert, such as an OR ABORT constraint failure, skips
        // setTransactionSuccessful, so endTransaction rolls back and the exception reaches the
        // coroutine.
        database.beginTransaction();
        try {
          insertionAdapter.insert(note);
          // Marks the transaction for commit; the commit itself happens in endTransaction.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Unlocked, unrecycled notes whose createTime lies in the closed range from startTime to
   * endTime. Example: startTime 1000 and endTime 2000 include notes created at 1000 and at 2000;
   * if startTime is greater than endTime the list is empty.
   */
  @Override
  public Object getNotesBetween(final long startTime, final long endTime,
      Continuation<? super List<NoteDetailsBean>> $completion) {
    // Both comparisons are inclusive, unlike the half-open range of getNotesOfDay.
    final String _sql = "SELECT * FROM note WHERE isLock = 0 AND isRecycle = 0 AND createTime>=? AND createTime<=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bounds are bound as given, with no time-zone or day rounding.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    return CoroutinesRoom.execute(database, false, new Callable<List<NoteDetailsBean>>() {
      @Override
      public List<NoteDetailsBean> call() throws Exception {
        // Mapping is the same as in the other reads; every bean returned has createTime within the
        // two bounds.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "contentText");
          final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
          final int _cursorIndexOfTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tagColor");
          final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
          final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isLock");
          final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundPath");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfRemindEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "remindEventId");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final List<NoteDetailsBean> _result = new ArrayList<NoteDetailsBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteDetailsBean _item;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final List<EditDataBean> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = editDataTypeConverter.fromJson(_tmp);
            final String _tmpContentText;
            _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
            final String _tmpTagName;
            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
            final int _tmpTagColor;
            _tmpTagColor = _cursor.getInt(_cursorIndexOfTagColor);
            final boolean _tmpIsStar;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
            _tmpIsStar = _tmp_1 != 0;
            final boolean _tmpIsLock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLock);
            _tmpIsLock = _tmp_2 != 0;
            final boolean _tmpIsRecycle;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecycle);
            _tmpIsRecycle = _tmp_3 != 0;
            final boolean _tmpIsDone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_4 != 0;
            final String _tmpBackgroundPath;
            _tmpBackgroundPath = _cursor.getString(_cursorIndexOfBackgroundPath);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Long _tmpRemindTime;
            if (_cursor.isNull(_cursorIndexOfRemindTime)) {
              _tmpRemindTime = null;
            } else {
              _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            }
            final Long _tmpRemindEventId;
            if (_cursor.isNull(_cursorIndexOfRemindEventId)) {
              _tmpRemindEventId = null;
            } else {
              _tmpRemindEventId = _cursor.getLong(_cursorIndexOfRemindEventId);
            }
            final String _tmpWallpaper;
            _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            _item = new NoteDetailsBean(_tmpCreateTime,_tmpCategoryId,_tmpId,_tmpTitle,_tmpContent,_tmpContentText,_tmpTagName,_tmpTagColor,_tmpIsStar,_tmpIsLock,_tmpIsRecycle,_tmpIsDone,_tmpBackgroundPath,_tmpUpdateTime,_tmpRemindTime,_tmpRemindEventId,_tmpWallpaper);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The same string is bound to all three LIKE placeholders, so a note matches when its
   * contentText, title or tagName matches. No wildcards are added: the caller supplies them, so
   * "%milk%" finds a substring while "milk" matches only a field equal to milk, ignoring ASCII
   * case under SQLite's default LIKE.
   */
  @Override
  public Object searchNotes(final String query, Continuation<? super List<NoteDetailsBean>> $completion) {
    // The OR group is parenthesised so the isRecycle and isLock tests apply to every alternative;
    // a NULL column simply fails its own LIKE while the others can still match.
    final String _sql = "SELECT * FROM note WHERE isRecycle = 0  AND isLock = 0 AND (contentText LIKE ? OR title LIKE ? OR tagName LIKE ?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null query binds NULL; any LIKE NULL comparison is NULL rather than true, so every
    // placeholder fails and the search returns an empty list instead of throwing.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    // The second placeholder repeats the same null test, since each of the three binds is
    // independent.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The bound query runs later on Room's query executor, so the query string is read now, not
    // when the Callable runs.
    return CoroutinesRoom.execute(database, false, new Callable<List<NoteDetailsBean>>() {
      @Override
      public List<NoteDetailsBean> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "contentText");
          final int _cursorIndexOfTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagName");
          final int _cursorIndexOfTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "tagColor");
          final int _cursorIndexOfIsStar = CursorUtil.getColumnIndexOrThrow(_cursor, "isStar");
          final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "isLock");
          final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfBackgroundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundPath");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfRemindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remindTime");
          final int _cursorIndexOfRemindEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "remindEventId");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          // A search with no matches gives an empty list.
          final List<NoteDetailsBean> _result = new ArrayList<NoteDetailsBean>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteDetailsBean _item;
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final List<EditDataBean> _tmpContent;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfContent);
            _tmpContent = editDataTypeConverter.fromJson(_tmp);
            final String _tmpContentText;
            _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
            final String _tmpTagName;
            _tmpTagName = _cursor.getString(_cursorIndexOfTagName);
            final int _tmpTagColor;
            _tmpTagColor = _cursor.getInt(_cursorIndexOfTagColor);
            final boolean _tmpIsStar;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStar);
            _tmpIsStar = _tmp_1 != 0;
            final boolean _tmpIsLock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLock);
            _tmpIsLock = _tmp_2 != 0;
            final boolean _tmpIsRecycle;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRecycle);
            _tmpIsRecycle = _tmp_3 != 0;
            final boolean _tmpIsDone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_4 != 0;
            final String _tmpBackgroundPath;
            _tmpBackgroundPath = _cursor.getString(_cursorIndexOfBackgroundPath);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final Long _tmpRemindTime;
            if (_cursor.isNull(_cursorIndexOfRemindTime)) {
              _tmpRemindTime = null;
            } else {
              _tmpRemindTime = _cursor.getLong(_cursorIndexOfRemindTime);
            }
            final Long _tmpRemindEventId;
            if (_cursor.isNull(_cursorIndexOfRemindEventId)) {
              _tmpRemindEventId = null;
            } else {
              _tmpRemindEventId = _cursor.getLong(_cursorIndexOfRemindEventId);
            }
            final String _tmpWallpaper;
            _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            _item = new NoteDetailsBean(_tmpCreateTime,_tmpCategoryId,_tmpId,_tmpTitle,_tmpContent,_tmpContentText,_tmpTagName,_tmpTagColor,_tmpIsStar,_tmpIsLock,_tmpIsRecycle,_tmpIsDone,_tmpBackgroundPath,_tmpUpdateTime,_tmpRemindTime,_tmpRemindEventId,_tmpWallpaper);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Rewrites every column of the row whose id matches note's id, inside a transaction. The count
   * of changed rows from handle is dropped, so a note with no matching row completes without error
   * and changes nothing.
   */
  @Override
  public Object update(final NoteDetailsBean note, Continuation<? super Unit> $completion) {
    // true runs the Callable on Room's transaction executor.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same structure as delete and insert: commit only if handle returns, and endTransaction
        // in finally rolls back on any exception.
        database.beginTransaction();
        try {
          // handle binds the note through the update adapter's bind and executes the UPDATE once.
          updateAdapter.handle(note);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
