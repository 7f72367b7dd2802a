/*
 * Generic table access for entities that convert themselves to and from database rows. Writes pass
 * the entity's ContentValues to the shared DatabaseManager under the table name given at
 * construction. Reads run raw SQL, create an entity of the subclass's type argument by reflection,
 * and fill it from the cursor row. Every read closes its cursor and then asks the manager to close
 * the database, whether or not the query succeeded.
 */
package com.hw.sixread.comment.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.hw.sixread.comment.db.DatabaseManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Concrete subclasses must name the entity type directly in their extends clause, because
 * getEntityClass reads it from the generic superclass. The entity also needs a no-argument
 * constructor reachable by newInstance.
 */
public class BaseDao<T extends DbEntity> {

    private String tableName;
    protected Context context;

    public BaseDao(String tableName, Context context) {
        this.tableName = tableName;
        // Only the application context is kept, so the DAO does not hold on to a shorter-lived
        // caller context such as an activity.
        this.context = context.getApplicationContext();
    }

    public Long insert(T value) {
        return DatabaseManager.getInstance(context).insert(tableName, value.getValues());
    }

    public Long replace(T value) {
        return DatabaseManager.getInstance(context).replace(tableName, value.getValues());
    }

    public int update(T value, String whereClause, String[] whereArgs) {
        return DatabaseManager.getInstance(context).update(tableName, value.getValues(), whereClause, whereArgs);
    }

    public int delete(String whereClause, String[] whereArgs) {
        return DatabaseManager.getInstance(context).delete(tableName,  whereClause, whereArgs);
    }

    public T rawQuery(String sql, String selectionArgs[]){
        Cursor cursor = null;
        T value;
        try {
            cursor = DatabaseManager.getInstance(context).query(sql, selectionArgs);
            // Only the first row is read and any further rows are ignored; an empty result falls
            // through to return null.
            if (cursor.moveToNext()) {
                value = getEntityClass().newInstance();
                value.setValueFromCursor(cursor);
                return value;
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null)
                cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return null;
    }

    public ArrayList<T> getList(String sql, String[] selectionArgs) {
        ArrayList<T> datas = null;
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance(context).query(sql, selectionArgs);
            // The list is created only after the query returns, so a failing query yields null
            // while a query with no rows yields an empty list.
            datas = new ArrayList<>();
            while (cursor.moveToNext()) {
                T entity = getEntityClass().newInstance();
                entity.setValueFromCursor(cursor);
                datas.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return datas;
    }

    // Entity type taken from the subclass's generic superclass argument
    @SuppressWarnings("unchecked")
    private Class<T> getEntityClass() {
        Type type = getClass().getGenericSuperclass();
        Class<T> clz = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        return clz;
    }
}
