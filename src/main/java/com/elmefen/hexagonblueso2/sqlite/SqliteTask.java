/*
 * Runs a subclass's executeTask on AsyncTask's background thread, ignoring the execute parameters,
 * then passes its return value to result on the main thread.
 */
package com.elmefen.hexagonblueso2.sqlite;

import android.os.AsyncTask;

public abstract class SqliteTask extends AsyncTask<String, Integer, Object> {

	@Override
	protected Object doInBackground(String... params) {
		return executeTask();
	}

	@Override
	protected void onPostExecute(Object result) {
		result(result);
		super.onPostExecute(result);
	}

	protected abstract Object executeTask();

	protected abstract void result(Object object);

}
