package com.app.naagali.Adapter;

import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The text watchers that a form adapter's bind adds to a row's field. They are taken off before
 * the row's holder is bound again, so none of them fires for another row.
 */
class FieldWatchers {

    private final EditText field;
    private final List<TextWatcher> watchers = new ArrayList<>();

    FieldWatchers(EditText field) {
        this.field = field;
    }

    void add(TextWatcher watcher) {
        field.addTextChangedListener(watcher);
        watchers.add(watcher);
    }

    void removeAll() {
        for (TextWatcher watcher : watchers) {
            field.removeTextChangedListener(watcher);
        }
        watchers.clear();
    }
}
