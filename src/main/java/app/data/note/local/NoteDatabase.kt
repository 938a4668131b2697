/*
 * Builds note.db through Room.databaseBuilder, which yields NoteDatabase_Impl; that class supplies
 * the open helper, the table tracker and the DAO objects. The helper's callback is at schema
 * version 1 and creates both tables and one seeded category row when the file is first made. The
 * DAOs receive the database object itself and are made lazily, once per instance, then returned by
 * noteDao and categoryDao on every call. The invalidation tracker and clearAllTables name the same
 * two tables as the create statements.
 */
package app.data.note.local

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.category.dao.CategoryDao
import app.category.dao.CategoryDaoImpl
import app.category.dao.NoteDao
import app.category.dao.NoteDaoImpl

/**
 * The app's database: tables `note` and `category`, served by the hand-written NoteDaoImpl and CategoryDaoImpl.
 */
abstract class NoteDatabase : RoomDatabase() {
    abstract fun noteDao(): NoteDao
    abstract fun categoryDao(): CategoryDao

    companion object {
        fun build(context: Context): NoteDatabase =
            Room.databaseBuilder(context, NoteDatabase::class.java, "note.db").build()
    }
}

/**
 * What Room's annotation processor would write for NoteDatabase; Room.databaseBuilder finds it by this name.
 */
@Suppress("ClassName")
class NoteDatabase_Impl : NoteDatabase() {
    /**
     * Lazy, so each DAO is built on its first request and then reused for the life of this
     * database object.
     */
    private val noteDao by lazy { NoteDaoImpl(this) }
    private val categoryDao by lazy { CategoryDaoImpl(this) }

    override fun noteDao(): NoteDao = noteDao
    override fun categoryDao(): CategoryDao = categoryDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    // Runs when the database file is first created; the note columns are listed in
                    // the same order as NoteDetailsBean's constructor.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE IF NOT EXISTS `note` (`createTime` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `contentText` TEXT, `tagName` TEXT, `tagColor` INTEGER NOT NULL, `isStar` INTEGER NOT NULL, `isLock` INTEGER NOT NULL, `isRecycle` INTEGER NOT NULL, `isDone` INTEGER NOT NULL, `backgroundPath` TEXT, `updateTime` INTEGER NOT NULL, `remindTime` INTEGER, `remindEventId` INTEGER, `wallpaper` TEXT)")
                        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`type` INTEGER NOT NULL, `name` TEXT, `nameCount` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sortValue` INTEGER NOT NULL)")
                        // The backlog category that the note list and the lock rule name by id 3.
                        db.execSQL(
                            "INSERT INTO `category` (`type`,`name`,`nameCount`,`id`,`sortValue`) VALUES (?,?,?,?,?)",
                            arrayOf<Any>(0, "待办", 0, 3, 3)
                        )
                    }

                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        )

    /**
     * Lists both tables so Room can tell which one a write touched.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, "note", "category")

    /**
     * Empties both tables but keeps the file, so onCreate does not run again and the seeded
     * category with id 3 is not restored.
     */
    override fun clearAllTables() {
        openHelper.writableDatabase.execSQL("DELETE FROM `note`")
        openHelper.writableDatabase.execSQL("DELETE FROM `category`")
    }
}
