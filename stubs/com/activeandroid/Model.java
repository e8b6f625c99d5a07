/*
 * Stand-in for the ActiveAndroid ORM, which no registry here serves: a model is a row of the table
 * that its @Table names, with an Id INTEGER PRIMARY KEY and a column for each @Column field,
 * kept in the app's SQLite database.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {

	private static SQLiteDatabase database;
	private Long id;

	public static void open(Context context) {
		database = context.openOrCreateDatabase("activeandroid.db", Context.MODE_PRIVATE, null);
	}

	/**
	 * The database, with the table of the model made if it is not there yet.
	 */
	public static SQLiteDatabase database(Class<? extends Model> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(type)
				+ " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(type)) {
			// Only boolean fields become INTEGER and all others TEXT, and load and save handle
			// only boolean and String values, whereas ActiveAndroid maps many more field types.
			sql.append(", ").append(columnName(field)).append(field.getType() == boolean.class ? " INTEGER" : " TEXT");
		}
		database.execSQL(sql.append(")").toString());
		return database;
	}

	public static String tableName(Class<? extends Model> type) {
		return type.getAnnotation(Table.class).name();
	}

	/**
	 * Builds the model of the cursor's current row through the no-argument constructor.
	 */
	public static <T extends Model> T load(Class<T> type, Cursor cursor) {
		try {
			Model model = type.getDeclaredConstructor().newInstance();
			model.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
			for (Field field : columns(type)) {
				int index = cursor.getColumnIndexOrThrow(columnName(field));
				if (field.getType() == boolean.class) {
					field.setBoolean(model, cursor.getInt(index) != 0);
				} else {
					field.set(model, cursor.getString(index));
				}
			}
			return type.cast(model);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public final Long getId() {
		return id;
	}

	/**
	 * Inserts the row when the model has no id yet, else updates it; returns the id.
	 */
	public final Long save() {
		SQLiteDatabase db = database(getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(getClass())) {
				Object value = field.get(this);
				if (value instanceof Boolean) {
					values.put(columnName(field), (Boolean) value);
				} else {
					values.put(columnName(field), (String) value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		if (id == null) {
			id = db.insert(tableName(getClass()), null, values);
		} else {
			db.update(tableName(getClass()), values, "Id = ?", new String[] { id.toString() });
		}
		return id;
	}

	public final void delete() {
		database(getClass()).delete(tableName(getClass()), "Id = ?", new String[] { String.valueOf(id) });
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> columns = new ArrayList<Field>();
		// getFields sees only public fields, whereas ActiveAndroid also maps private fields
		// annotated with @Column.
		for (Field field : type.getFields()) {
			if (field.isAnnotationPresent(Column.class)) {
				columns.add(field);
			}
		}
		return columns;
	}

	private static String columnName(Field field) {
		return field.getAnnotation(Column.class).name();
	}
}
