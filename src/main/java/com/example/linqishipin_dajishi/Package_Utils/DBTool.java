/*
 * Stores objects in a single SQLite table through reflection on their public fields.
 * createDBHelper fills the static name, tag, table and file fields and the column list, then
 * builds the helper, whose constructor opens the database and so runs onCreate on a first open;
 * the statics must be set before that step. All instances read these statics, so a later
 * createDBHelper call retargets earlier helpers too. Writes go through add and set, which match
 * columns to field names, while get and getAll rebuild objects by copying each row's columns into
 * same-named public fields.
 */
package com.example.linqishipin_dajishi.Package_Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.linqishipin_dajishi.Models.M_AddressMap;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class DBTool extends SQLiteOpenHelper {
    private static String NAME = "drive";

    // createDBHelper sets these again from the base name it is given.
    private static String TAG = NAME + "DB";
    private static String TABLE =  NAME;
    private static String DB_FILE =  NAME + ".db";

    private SQLiteDatabase database;
    private Context context;

    private static DBTable tables;


    /**
     * Private, so instances come from createDBHelper; getWritableDatabase creates the file and
     * calls onCreate when it does not exist yet, and onCreate reads the static tables.
     */
    private DBTool(Context context,
                  String name,
                  SQLiteDatabase.CursorFactory factory,
                  int version) {
        super(context, name, factory, version);
        this.context = context;
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns come out in the DBTable's insertion order; an empty DBTable gives "create table
        // name()", which SQLite rejects.
        String sql = "create table " + TABLE + "(" + tables.asSql() + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db,
                          int oldVersion,
                          int newVersion) {}

    /**
     * Inserts one row with eight fixed column names, so the table must have been created with
     * columns of those names. Without an open database it only logs, and it still returns this for
     * chaining.
     */
    public <T> DBTool add(M_AddressMap map) {
        if (database != null) {
            ContentValues values = new ContentValues();
            values.put("ShengName", map.ShengName);
            values.put("ShengCode", map.ShengCode);
            values.put("ShiName", map.ShiName);
            values.put("ShiCode", map.ShiCode);
            values.put("QuXianName", map.QuXianName);
            values.put("QuXianCode", map.QuXianCode);
            values.put("XiangZhenName", map.XiangZhenName);
            values.put("XiangZhenCode", map.XiangZhenCode);
            database.insert(TABLE, null, values);
        } else {
            Log.e(TAG, "数据库不存在");
        }
        return this;
    }

    public DBTool add(ContentValues values) {
        if (database != null) {
            database.insert(TABLE, null, values);
        } else {
            Log.e(TAG, "数据库不存在");
        }
        return this;
    }

    /**
     * Deletes the rows whose id equals the value, passed as a string argument (7 becomes "7");
     * when no row matches, nothing is deleted.
     */
    public DBTool remove(int id) {
        if (database != null) {
            database.delete(TABLE, "id=?", new String[] {id + ""});
        } else {
            Log.e(TAG, "数据库不存在");
        }
        return this;
    }

    /**
     * getField finds only a public field named exactly id and throws when there is none; that, or
     * any failure reading it as an int, is rethrown as the NullPointerException below.
     */
    public DBTool remove(Object o) {
        try {
            Field id = o.getClass().getField("id");
            if (id != null) {
                return remove(id.getInt(o));
            }
            return this;
        } catch (Exception e) {
            throw new NullPointerException("传入的类必须要有 id");
        }
    }

    /**
     * Builds an update from every public field. An int or long field named id in any case supplies
     * the row key and is left out of the values. Other ints and longs go in as numbers, and
     * everything else as text. For an object with id 3, count 2 and name "a", this updates
     * count=2, name='a' where id=3. -1 marks a missing key, so an object whose id really is -1 is
     * rejected too.
     */
    public <T> DBTool set(T t) {
        ContentValues values = new ContentValues();
        int id = -1;
        for (Field field : t.getClass().getFields()) {
            try {
                if (field.getType() == int.class || field.getType() == long.class) {
                    if (field.getName().equalsIgnoreCase("id")) {
                        id = field.getInt(t);
                    } else if (field.getType() == int.class) {
                        values.put(field.getName(), field.getInt(t));
                    } else {
                        values.put(field.getName(), field.getLong(t));
                    }
                } else {
                    // A null field value is stored as NULL; everything else that is not int or
                    // long is stored as its toString text.
                    Object value = field.get(t);
                    values.put(field.getName(), value == null ? null : value.toString());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (id == -1) {
            throw new NullPointerException("无 id 信息");
        }
        return set(id, values);
    }

    public DBTool set(int id, ContentValues values) {
        if (database != null) {
            database.update(TABLE, values, "id=?", new String[]{id + ""});
        } else {
            Log.e(TAG, "数据库不存在");
        }
        return this;
    }

    /**
     * Returns null when no row has this id or when the type cannot be built through its
     * no-argument constructor; otherwise only the first matching row is read. try-with-resources
     * closes the cursor on every path.
     */
    public <T> T get(int id, Class<T> type) {
        T ans = null;
        try (Cursor cursor = database.query(TABLE, null, "id=?", new String[]{id + ""}, null, null, null)) {
            if (cursor.moveToFirst()) {
                ans = type.newInstance();
                ans = explainClass(cursor, ans.getClass(), ans);
            }
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return ans;
    }

    /**
     * Makes a fresh instance for each row. A row whose instance cannot be created is skipped, so
     * the list can be shorter than the table, and an empty table gives an empty list.
     */
    public <T> LinkedList<T> getAll(Class<T> type) {
        LinkedList<T> list = new LinkedList<>();
        Cursor cursor = database.query(TABLE, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            try {
                T t = type.newInstance();
                t = explainClass(cursor, t.getClass(), t);
                list.add(t);
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * For base "address" this gives tag "addressDB", table "address" and file "address.db";
     * version is handed to SQLiteOpenHelper.
     */
    public static DBTool createDBHelper(Context context, String base, DBTable table, int version) {
        NAME = base;
        TAG = NAME + "DB";
        TABLE = NAME;
        DB_FILE = NAME + ".db";

        // Must come before the constructor below, since onCreate reads it when the file is new.
        tables = table;

        DBTool db = new DBTool(context, DB_FILE, null, version);
        return db;
    }

    // Copies the cursor's current row into the public fields whose names match the columns
    private <T> T explainClass(Cursor cursor, Class type, T t) {
        // Columns are matched to fields case-sensitively. A column without a public field of
        // exactly that name is skipped once its NoSuchFieldException is printed.
        for (String name : cursor.getColumnNames()) {
            Field field = null;
            try {
                field = type.getField(name);
                if (field.getType() == int.class) {
                    field.set(t, cursor.getInt(cursor.getColumnIndex(name)));
                } else if(field.getType() == float.class) {
                    field.set(t, cursor.getFloat(cursor.getColumnIndex(name)));
                } else if (field.getType() == double.class) {
                    field.set(t, cursor.getDouble(cursor.getColumnIndex(name)));
                } else if (field.getType() == boolean.class) {
                    // Only the stored text "true", in any case, gives true. set writes booleans
                    // through toString, so they round-trip; NULL or any other text gives false.
                    field.set(t, Boolean.valueOf(cursor.getString(cursor.getColumnIndex(name))));
                } else if (field.getType() == long.class) {
                    field.set(t, cursor.getLong(cursor.getColumnIndex(name)));
                } else {
                    // Other types, String included, receive the column's text, or null for NULL.
                    field.set(t, cursor.getString(cursor.getColumnIndex(name)));
                }
            } catch (IllegalAccessException | NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    public void clear() {
        // The open handle is closed first and a new empty database opened, so the helper stays
        // usable.
        close();
        context.deleteDatabase(DB_FILE);
        // Reopening recreates the file and runs onCreate again with the current static column
        // list.
        database = getWritableDatabase();
    }

    /**
     * Ordered column list for the create statement. LinkedHashMap keeps the order in which columns
     * were added, and putting an existing name replaces its type without moving it.
     */
    public static class DBTable {
        LinkedHashMap<String, String> tables;

        public DBTable(String name, String type) {
            tables = new LinkedHashMap<String, String>();
            tables.put(name, type);
        }

        public DBTable(Map<String, String> map) {
            tables = new LinkedHashMap<String, String>();
            System.out.println(map);
            tables.putAll(map);
        }

        public DBTable put(String name, String type) {
            tables.put(name, type);
            return this;
        }

        /**
         * Joins entries as "name type" separated by commas and drops the trailing comma, so {id:
         * integer, name: text} gives "id integer,name text". On an empty map the length is 0, so
         * substring(0, -1) throws StringIndexOutOfBoundsException.
         */
        public String asSql() {
            StringBuilder sql = new StringBuilder();
            for (Map.Entry<String, String> table : tables.entrySet()) {
                sql.append(table.getKey());
                sql.append(" ");
                sql.append(table.getValue());
                sql.append(",");
            }
            return sql.toString().substring(0, sql.length() - 1);
        }

        /**
         * Derives columns from the class's public fields, in the order getFields returns them,
         * which includes static and inherited public fields. A public int field named id in any
         * case is required, and the key column is always written as lowercase "id", an
         * autoincrement primary key placed first.
         */
        public static DBTable asDBTable(Class type) {
            Field[] fields = type.getFields();

            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            boolean hasId = false;

            for (Field field : fields) {
                String name = field.getName();
                if (name.equalsIgnoreCase("id") && field.getType() == int.class) {
                    hasId = true;
                }
            }

            if (!hasId) {
                throw new NullPointerException("数据库类需要一个id");
            }

            map.put("id", "integer primary key autoincrement");

            for (Field field : fields) {
                String name = field.getName();

                if (name.equalsIgnoreCase("id") && field.getType() == int.class) {
                    continue;
                } else if (field.getType() == float.class || field.getType() == double.class) {
                    // This stores the Java type name ("float" or "double") as the column type; the
                    // column keeps the field's name, which explainClass looks up exactly.
                    map.put(field.getName(), field.getType().getName());
                } else {
                    // Every other type, including int, long, boolean and String, becomes
                    // varchar(20), which SQLite treats as text affinity without enforcing the
                    // length. Fields id, name and price (double) give "id integer primary key
                    // autoincrement,name varchar(20),price double".
                    map.put(field.getName(), "varchar(20)");
                }
            }

            DBTable dbTable = new DBTable(map);
            return dbTable;
        }
    }


}
