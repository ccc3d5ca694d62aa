/*
 * Wraps an SQLiteDatabase obtained from a LocationDbHelper open helper, offering insert, update,
 * delete, query, count, raw SQL and transaction calls that check the connection first and turn
 * failures into logs or sentinel results. open must run before the instance methods, since they
 * all read the shared db field; until then isDatabaseOpen is false and the methods return -1, null
 * or do nothing. Single-row writes convert RecordValues to ContentValues, while insertAll builds
 * one prepared INSERT from @Column annotations, binds each object's fields by reflection and
 * commits them in one transaction. Failures pass through handleSqlException, which raises
 * DatabaseException only for a missing table.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

public final class LocationDbHelper2 {
    /**
     * Null until open succeeds; each instance operation checks it through isDatabaseOpen, except
     * insertAll, which uses it directly.
     */
    public SQLiteDatabase db;
    /**
     * Must be assigned before open, which hands it the SchemaManager and asks it for the writable
     * database.
     */
    public LocationDbHelper openHelper;
    /**
     * Latch set by handleSqlException on the first SQLiteFullException and never reset in this
     * class; volatile so the flag is seen across threads.
     */
    public volatile boolean dbErrorReported;

    // Uses the hidden HashMap constructor of ContentValues; falls back to copying entries by type
    public static ContentValues toContentValues(RecordValues recordValues) {
        HashMap map = recordValues.map;
        try {
            Constructor<ContentValues> declaredConstructor = ContentValues.class.getDeclaredConstructor(new Class[]{HashMap.class});
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(new Object[]{map});
        } catch (Exception e) {
            Logger2.logException("LocationDbHelper", e);
            ContentValues contentValues = null;
            try {
                contentValues = new ContentValues();
                for (String key : (Set<String>) map.keySet()) {
                    // Null values are skipped rather than stored as SQL NULL, and the switch drops
                    // any type not listed, so such keys are left out of the insert or update.
                    if (map.get(key) != null) {
                        switch (map.get(key).getClass().getSimpleName()) {
                            case "String":
                                contentValues.put(key, (String) map.get(key));
                                break;
                            case "byte[]":
                                contentValues.put(key, (byte[]) map.get(key));
                                break;
                            case "Integer":
                                contentValues.put(key, (Integer) map.get(key));
                                break;
                            case "Byte":
                                contentValues.put(key, (Byte) map.get(key));
                                break;
                            case "Long":
                                contentValues.put(key, (Long) map.get(key));
                                break;
                            case "Float":
                                contentValues.put(key, (Float) map.get(key));
                                break;
                            case "Short":
                                contentValues.put(key, (Short) map.get(key));
                                break;
                            case "Boolean":
                                contentValues.put(key, (Boolean) map.get(key));
                                break;
                            case "Double":
                                contentValues.put(key, (Double) map.get(key));
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e2) {
                Logger2.logError("LocationDbHelper", Logger2.getStackTrace(e2));
            }
            return contentValues;
        }
    }

    /**
     * Builds a positional INSERT from the map's values in key order, e.g. table t with
     * {1:"id",2:"name"} gives "insert into t(id,name) values (?,?)", each trailing comma being
     * removed by deleteCharAt. With an empty map the placeholder deletion throws, the exception is
     * logged and the partial text "insert into t" is returned.
     */
    public static String buildInsertSql(String table, TreeMap columns) {
        StringBuffer sql = new StringBuffer();
        try {
            StringBuffer placeholders = new StringBuffer();
            sql.append("insert into ");
            sql.append(table);
            sql.append("(");
            for (String column : (Collection<String>) columns.values()) {
                sql.append(column);
                sql.append(",");
                placeholders.append("?,");
            }
            sql.deleteCharAt(sql.length() - 1);
            placeholders.deleteCharAt(placeholders.length() - 1);
            sql.append(") values (");
            sql.append(placeholders);
            sql.append(")");
        } catch (Exception e) {
            Logger2.logException("LocationDbHelper", e);
        }
        return sql.toString();
    }

    public static TreeMap getColumnIndexMap(Class cls) {
        TreeMap treeMap = new TreeMap();
        try {
            boolean found = false;
            for (Field field : cls.getDeclaredFields()) {
                Column column = (Column) field.getAnnotation(Column.class);
                if (column != null) {
                    treeMap.put(Integer.valueOf(column.index()), column.name());
                    found = true;
                }
            }
            if (!found) {
                Logger2.logError("LocationDbHelper", "批量插入数据需要使用Column注解");
            }
        } catch (Exception e) {
            Logger2.logException("LocationDbHelper", e);
        }
        return treeMap;
    }

    public static void bindValues(SQLiteStatement statement, Object obj) {
        if (obj == null) {
            return;
        }
        try {
            for (Field field : obj.getClass().getDeclaredFields()) {
                // Lets private fields be read by field.get.
                field.setAccessible(true);
                Column column = (Column) field.getAnnotation(Column.class);
                // Every declared field must carry @Column; an unannotated one throws here, which
                // is caught below and skips the insert for this object.
                int index = column.index();
                Object value = field.get(obj);
                if (value == null) {
                    statement.bindNull(index);
                    continue;
                }
                // Dispatch uses the field's declared type, not the runtime value, so boxed and
                // primitive fields bind alike: integer kinds as INTEGER via their decimal text,
                // float kinds as REAL, booleans as 1 or 0.
                String simpleName = field.getType().getSimpleName();
                switch (simpleName) {
                    case "byte[]":
                    case "Byte[]":
                        statement.bindBlob(index, (byte[]) value);
                        break;
                    case "Boolean":
                    case "boolean":
                        statement.bindLong(index, ((Boolean) value).booleanValue() ? 1L : 0L);
                        break;
                    case "Byte":
                    case "byte":
                    case "Integer":
                    case "int":
                    case "Long":
                    case "long":
                    case "Short":
                    case "short":
                        statement.bindLong(index, Long.parseLong(value.toString()));
                        break;
                    case "Double":
                    case "double":
                    case "Float":
                    case "float":
                        statement.bindDouble(index, Double.parseDouble(value.toString()));
                        break;
                    case "String":
                        statement.bindString(index, (String) value);
                        break;
                    // Fields of other types are not bound by this call.
                    default:
                        break;
                }
            }
            statement.executeInsert();
        } catch (Exception e) {
            Logger2.logException("LocationDbHelper", e);
        }
    }

    /**
     * Sorts a failure into three cases: a disk-full error is logged once per instance; an
     * SQLiteException whose message contains "no such table" is logged and rethrown as
     * DatabaseException naming table; anything else is only logged.
     */
    public final void handleSqlException(Exception exc, String table) throws DatabaseException {
        if (exc instanceof SQLiteFullException) {
            // Reported only once
            if (!this.dbErrorReported) {
                this.dbErrorReported = true;
                Logger2.logException("LocationDbHelper", exc);
            }
        } else if ((exc instanceof SQLiteException) && exc.getMessage().contains("no such table")) {
            Logger2.logException("LocationDbHelper", exc);
            throw new DatabaseException(StringUtils2.concat("table ", table, " not exist!"));
        } else {
            Logger2.logException("LocationDbHelper", exc);
        }
    }

    /**
     * Guard used before each instance operation except insertAll. It returns false with a logged
     * stack trace when db is null or closed, and false without logging if isOpen itself throws.
     */
    public final boolean isDatabaseOpen() {
        try {
            SQLiteDatabase database = this.db;
            if (database == null) {
                Logger2.logError("LocationDbHelper", Logger2.getStackTrace(new Exception("database is null")));
                return false;
            } else if (database.isOpen()) {
                return true;
            } else {
                Logger2.logError("LocationDbHelper", Logger2.getStackTrace(new Exception("database not open")));
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Transaction calls do nothing on a closed database and only log errors, so callers must pair
     * begin, setTransactionSuccessful and end themselves in that order; ending without marking
     * success rolls the work back.
     */
    public final void beginTransaction() {
        try {
            if (isDatabaseOpen()) {
                this.db.beginTransaction();
            }
        } catch (Exception e) {
            Logger2.logException("LocationDbHelper", e);
        }
    }

    /**
     * Runs one non-query statement; every failure, including the missing-table DatabaseException,
     * is swallowed after handleSqlException logs it.
     */
    public final void execSql(String sql) {
        try {
            if (isDatabaseOpen()) {
                this.db.execSQL(sql);
            }
        } catch (Exception e) {
            try {
                handleSqlException(e, null);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the number of rows removed, or -1 when the database is closed or the delete fails;
     * no exception reaches the caller.
     */
    public final int delete(String table, String whereClause, String[] whereArgs) {
        try {
            if (isDatabaseOpen()) {
                return this.db.delete(table, whereClause, whereArgs);
            }
            return -1;
        } catch (Exception e) {
            try {
                handleSqlException(e, table);
                return -1;
            } catch (Exception ignored) {
                return -1;
            }
        }
    }

    /**
     * IF EXISTS keeps a missing table from being an error; the name is appended as is, so it must
     * be a valid identifier.
     */
    public final void dropTable(String table) {
        try {
            if (isDatabaseOpen()) {
                this.db.execSQL("DROP TABLE IF EXISTS ".concat(table));
            }
        } catch (Exception e) {
            try {
                handleSqlException(e, table);
            } catch (Exception ignored) {
            }
        }
    }

    public final void endTransaction() {
        try {
            if (isDatabaseOpen()) {
                this.db.endTransaction();
            }
        } catch (Exception e) {
            Logger2.logException("LocationDbHelper", e);
        }
    }

    /**
     * Like execSql, but only DatabaseException is caught here, so a runtime exception raised
     * inside handleSqlException reaches the caller.
     */
    public final void execSqlSafe(String sql) {
        try {
            if (isDatabaseOpen()) {
                this.db.execSQL(sql);
            }
        } catch (Exception e) {
            try {
                handleSqlException(e, null);
            } catch (DatabaseException ignored) {
            }
        }
    }

    /**
     * Returns the row count from select count(*), or -1 when the database is closed or after a
     * handled error; a missing table propagates as DatabaseException. The finally block closes the
     * cursor on every path where one was opened.
     */
    public final long count2(String table) throws DatabaseException {
        Cursor cursor = null;
        try {
            if (!isDatabaseOpen()) {
                return -1L;
            }
            cursor = this.db.rawQuery("select count(*) from " + table, null);
            // count(*) always yields exactly one row, so the result of moveToFirst is not checked.
            cursor.moveToFirst();
            return cursor.getLong(0);
        } catch (Exception e) {
            handleSqlException(e, table);
            return -1L;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Stores schemaManager on the helper so it is in place before getWritableDatabase runs. On
     * failure db keeps its previous value and the error is only logged.
     */
    public final void open(SchemaManager schemaManager) {
        try {
            LocationDbHelper helper = this.openHelper;
            helper.schemaManager = schemaManager;
            this.db = helper.getWritableDatabase();
        } catch (Exception e) {
            Logger2.logErrorWithCause("LocationDbHelper", "数据库打开失败", e);
        }
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is itself -1 on a failed insert; it
     * is also -1 when the database is closed or after a handled error.
     */
    public final long insert(String table, RecordValues recordValues) throws DatabaseException {
        try {
            if (isDatabaseOpen()) {
                return this.db.insert(table, null, toContentValues(recordValues));
            }
            return -1L;
        } catch (Exception e) {
            handleSqlException(e, table);
            return -1L;
        }
    }

    public final void insertAll(ArrayList list, String table) throws DatabaseException {
        if (list.size() == 0) {
            return;
        }
        try {
            String sql = buildInsertSql(table, getColumnIndexMap(list.get(0).getClass()));
            this.db.beginTransaction();
            SQLiteStatement statement = this.db.compileStatement(sql);
            // Since bindValues swallows its own errors, a failing object is skipped and the rest
            // still commit.
            for (Object item : list) {
                bindValues(statement, item);
            }
            // Reached only if building and compiling succeeded; otherwise endTransaction in
            // finally rolls the batch back.
            this.db.setTransactionSuccessful();
        } catch (Exception e) {
            handleSqlException(e, table);
        } finally {
            // endTransaction runs whenever db is set, to close the transaction begun above; if
            // beginTransaction never ran, the resulting error is logged here.
            SQLiteDatabase database = this.db;
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    Logger2.logException("LocationDbHelper", e);
                }
            }
        }
    }

    /**
     * conflictAlgorithm takes one of SQLiteDatabase's CONFLICT_ constants; the returned row id is
     * discarded.
     */
    public final void insertWithOnConflict(String table, RecordValues recordValues, int conflictAlgorithm) throws DatabaseException {
        try {
            if (isDatabaseOpen()) {
                this.db.insertWithOnConflict(table, null, toContentValues(recordValues), conflictAlgorithm);
            }
        } catch (Exception e) {
            handleSqlException(e, table);
        }
    }

    /**
     * Returns the cursor wrapped in CursorProxy, or null when the database is closed or after a
     * handled error, so callers must check for null; this method does not close the cursor.
     */
    public final CursorProxy query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) throws DatabaseException {
        try {
            if (!isDatabaseOpen()) {
                return null;
            }
            return new CursorProxy(this.db.query(table, columns, selection, selectionArgs, null, null, orderBy, limit));
        } catch (Exception e) {
            handleSqlException(e, table);
            return null;
        }
    }

    /**
     * table only labels the error in handleSqlException; sql runs with no bind arguments.
     */
    public final CursorProxy rawQuery(String table, String sql) throws DatabaseException {
        try {
            if (!isDatabaseOpen()) {
                return null;
            }
            return new CursorProxy(this.db.rawQuery(sql, null));
        } catch (Exception e) {
            handleSqlException(e, table);
            return null;
        }
    }

    public final void setTransactionSuccessful() {
        try {
            if (isDatabaseOpen()) {
                this.db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Logger2.logException("LocationDbHelper", e);
        }
    }

    /**
     * Returns the number of rows changed, or -1 when the database is closed or after a handled
     * error.
     */
    public final int update(String table, RecordValues recordValues, String whereClause, String[] whereArgs) throws DatabaseException {
        try {
            if (isDatabaseOpen()) {
                return this.db.update(table, toContentValues(recordValues), whereClause, whereArgs);
            }
            return -1;
        } catch (Exception e) {
            handleSqlException(e, table);
            return -1;
        }
    }
}
