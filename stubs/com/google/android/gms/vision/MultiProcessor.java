// Stand-in for Google's mobile vision MultiProcessor: makes a tracker for each detected item.
package com.google.android.gms.vision;

import java.util.List;

public class MultiProcessor<T> {
    public interface Factory<T> {
        Tracker<T> create(T item);
    }

    public static class Builder<T> {
        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<T>(factory);
        }
    }

    private final Factory<T> factory;
    private int nextId;

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    /** Called by the detector with the items found in one frame; each is a new item. */
    public void receiveDetections(List<T> items) {
        for (T item : items) {
            Tracker<T> tracker = factory.create(item);
            if (tracker != null) {
                tracker.onNewItem(nextId++, item);
            }
        }
    }
}
