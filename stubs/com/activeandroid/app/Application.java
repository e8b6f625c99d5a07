/*
 * Stand-in for the ActiveAndroid ORM, which no registry here serves: the application class that
 * opens the models' SQLite database when the app starts.
 */
package com.activeandroid.app;

import com.activeandroid.Model;

public class Application extends android.app.Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Model.open(this);
	}
}
