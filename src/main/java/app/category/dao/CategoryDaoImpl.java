package app.category.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.gm.step.shencai.bean.NoteCategoryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import u7c72u8836u9c45u77e1.u7c3eu9f47u7675.u7c72u8836u9c45u77e1_2;
import u7c72u8836u9c45u77e1.u7c3eu9f47u7675.u8836u9c45u9f15;
import u7c72u8836u9c45u77e1.u7c3eu9f47u7675.u8c9cu9b1au9dd9_2;
import u7c72u8836u9c45u77e1.u7c3eu9f47u7675.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2;
import u7c72u8836u9c45u77e1.u7c3eu9f47u7675.u7c3eu9f47u7675.u9b1au9b1au9dd9u8c9cu7c72;
import u7c72u8836u9c45u77e1.u9c45u7229u9f15u98b1u9b1au9f15.u8836u9c45u9f15.u7ac8u7229_2;

import u9f15u8836u9c45u7229u9b1au8836u9b1a.u9b1au98b1_2;
import u9f15u8836u9c45u7229u9b1au8836u9b1a.u7229u98b1.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e;

public final class CategoryDaoImpl implements CategoryDao {
    public final RoomDatabase __db;

    /**
     * The adapters are built once in the constructor and reused by every call.
     */
    public final u7c72u8836u9c45u77e1_2<NoteCategoryBean> __insertAdapterOfCategory;

    public final u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2<NoteCategoryBean> __updateAdapterOfCategory;

    public final u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2<NoteCategoryBean> __deleteAdapterOfCategory;

    
    public CategoryDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfCategory = new u7c72u8836u9c45u77e1_2<NoteCategoryBean>(__db) {
            @Override
            public String 貜齇蠶癵鼕蠶籲龘() {
                // nullif writes an id of 0 as NULL, never as the key 0. OR ABORT fails the
                // statement on a constraint conflict rather than replacing the row.
                return "INSERT OR ABORT INTO `category` (`type`,`name`,`nameCount`,`id`,`sortValue`) VALUES (?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void 龘鱅籲糴貜鱅(final u7ac8u7229_2 statement, final NoteCategoryBean value) {
                statement.蠶齇(1, value.getType());
                // A null name takes its own call on index 2 instead of being passed as a string.
                if (value.getName() == null) {
                    statement.糴龘鼕籲(2);
                } else {
                    statement.貜貜糴蠶鼕蠶糴(2, value.getName());
                }
                statement.蠶齇(3, value.getNameCount());
                statement.蠶齇(4, value.getId());
                statement.蠶齇(5, value.getSortValue());
            }
        };
        this.__updateAdapterOfCategory = new u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2<NoteCategoryBean>(__db) {
            @Override
            public String 貜齇蠶癵鼕蠶籲龘() {
                // The id is bound twice: index 4 sets id to the value index 6 matches on. A bean
                // with no matching row updates nothing.
                return "UPDATE OR ABORT `category` SET `type` = ?,`name` = ?,`nameCount` = ?,`id` = ?,`sortValue` = ? WHERE `id` = ?";
            }

            @Override
            public void 龘鱅籲糴貜鱅(final u7ac8u7229_2 statement, final NoteCategoryBean value) {
                statement.蠶齇(1, value.getType());
                if (value.getName() == null) {
                    statement.糴龘鼕籲(2);
                } else {
                    statement.貜貜糴蠶鼕蠶糴(2, value.getName());
                }
                statement.蠶齇(3, value.getNameCount());
                statement.蠶齇(4, value.getId());
                statement.蠶齇(5, value.getSortValue());
                statement.蠶齇(6, value.getId());
            }
        };
        this.__deleteAdapterOfCategory = new u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2<NoteCategoryBean>(__db) {
            @Override
            public String 貜齇蠶癵鼕蠶籲龘() {
                // Only the id is read from the bean; with no matching row nothing is deleted.
                return "DELETE FROM `category` WHERE `id` = ?";
            }

            @Override
            public void 龘鱅籲糴貜鱅(final u7ac8u7229_2 statement, final NoteCategoryBean value) {
                statement.蠶齇(1, value.getId());
            }
        };
    }

    // Writes every category of the list through the update adapter
    @Override
    public Object insertAll(final List<NoteCategoryBean> categories,
                            final u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e<? super u9b1au98b1_2> continuation) {
        return u8836u9c45u9f15.蠶鱅鼕(__db, true, new Callable<u9b1au98b1_2>() {
            @Override
            public u9b1au98b1_2 call() throws Exception {
                // 龘鷙 is reached only if the adapter call returns without throwing; the finally
                // call on __db runs either way.
                __db.糴蠶竈颱癵籲鼕癵簾();
                try {
                    __updateAdapterOfCategory.鬚颱(categories);
                    __db.龘鷙();
                    return u9b1au98b1_2.蠶鱅鼕;
                } finally {
                    __db.龘鱅籲糴貜鱅();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(final u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e<? super List<NoteCategoryBean>> continuation) {
        // Rows with equal sortValue come back in no fixed order.
        final String _sql = "SELECT * FROM category ORDER BY sortValue";
        final u8c9cu9b1au9dd9_2 _statement = u8c9cu9b1au9dd9_2.鷙蠶龘籲龘矡鼕齇(_sql, 0);
        return u8836u9c45u9f15.蠶鱅鼕(__db, false, new Callable<List<NoteCategoryBean>>() {
            @Override
            public List<NoteCategoryBean> call() throws Exception {
                final Cursor _cursor = u7c72u8836u9c45u77e1.u7c3eu9f47u7675.u7c3eu9f47u7675.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.鬚鬚鷙貜籲(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the order SELECT * returns them in does not
                    // matter.
                    final int _cursorIndexOf型 = u9b1au9b1au9dd9u8c9cu7c72.鬚鬚鷙貜籲(_cursor, "type");
                    final int _cursorIndexOf名 = u9b1au9b1au9dd9u8c9cu7c72.鬚鬚鷙貜籲(_cursor, "name");
                    final int _cursorIndexOf名称计数 = u9b1au9b1au9dd9u8c9cu7c72.鬚鬚鷙貜籲(_cursor, "nameCount");
                    final int _cursorIndexOfID = u9b1au9b1au9dd9u8c9cu7c72.鬚鬚鷙貜籲(_cursor, "id");
                    final int _cursorIndexOf排序值 = u9b1au9b1au9dd9u8c9cu7c72.鬚鬚鷙貜籲(_cursor, "sortValue");
                    // An empty table yields an empty list, never null.
                    final List<NoteCategoryBean> _result = new ArrayList<NoteCategoryBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final int _tmp型;
                        _tmp型 = _cursor.getInt(_cursorIndexOf型);
                        final String _tmp名;
                        _tmp名 = _cursor.getString(_cursorIndexOf名);
                        final int _tmp名称计数;
                        _tmp名称计数 = _cursor.getInt(_cursorIndexOf名称计数);
                        final long _tmpID;
                        // id is read as a long; every other number is read as an int.
                        _tmpID = _cursor.getLong(_cursorIndexOfID);
                        final int _tmp排序值;
                        _tmp排序值 = _cursor.getInt(_cursorIndexOf排序值);
                        // The constructor is positional: type, name, nameCount, id, sortValue must
                        // stay in this order.
                        final NoteCategoryBean _item = new NoteCategoryBean(_tmp型,_tmp名,_tmp名称计数,_tmpID,_tmp排序值);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor and the statement are released even if reading a row throws.
                    _cursor.close();
                    _statement.鬚癵鼕蠶();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final NoteCategoryBean category,
                         final u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e<? super u9b1au98b1_2> continuation) {
        return u8836u9c45u9f15.蠶鱅鼕(__db, true, new Callable<u9b1au98b1_2>() {
            @Override
            public u9b1au98b1_2 call() throws Exception {
                __db.糴蠶竈颱癵籲鼕癵簾();
                try {
                    __deleteAdapterOfCategory.鷙龘(category);
                    __db.龘鷙();
                    return u9b1au98b1_2.蠶鱅鼕;
                } finally {
                    __db.龘鱅籲糴貜鱅();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final NoteCategoryBean category,
                         final u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e<? super u9b1au98b1_2> continuation) {
        return u8836u9c45u9f15.蠶鱅鼕(__db, true, new Callable<u9b1au98b1_2>() {
            @Override
            public u9b1au98b1_2 call() throws Exception {
                __db.糴蠶竈颱癵籲鼕癵簾();
                try {
                    __insertAdapterOfCategory.鷙龘(category);
                    __db.龘鷙();
                    return u9b1au98b1_2.蠶鱅鼕;
                } finally {
                    __db.龘鱅籲糴貜鱅();
                }
            }
        }, continuation);
    }
}
