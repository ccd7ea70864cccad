// Stand-in for Google's mobile vision Tracker: receives the items a MultiProcessor hands it.
package com.google.android.gms.vision;

public abstract class Tracker<T> {
    public void onNewItem(int id, T item) {
    }
}
