/*
 * Stand-in for the ActiveAndroid ORM, which no registry here serves: a query over one model's
 * table, its values bound as SQL parameters (a Boolean as 1 or 0, as its column stores it).
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class Select {

	private Class<? extends Model> type;
	private String where;
	private String[] arguments;

	public Select all() {
		return this;
	}

	public Select from(Class<? extends Model> table) {
		type = table;
		return this;
	}

	public Select where(String clause, Object... args) {
		where = clause;
		arguments = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			arguments[i] = args[i] instanceof Boolean ? ((Boolean) args[i] ? "1" : "0") : String.valueOf(args[i]);
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		List<T> rows = new ArrayList<T>();
		Cursor cursor = Model.database(type).query(Model.tableName(type), null, where, arguments, null, null, "Id");
		try {
			while (cursor.moveToNext()) {
				rows.add((T) Model.load(type, cursor));
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	public <T extends Model> T executeSingle() {
		List<T> rows = execute();
		// Reads every matching row and keeps the first, whereas ActiveAndroid's executeSingle
		// limits the query to one row.
		return rows.isEmpty() ? null : rows.get(0);
	}
}
