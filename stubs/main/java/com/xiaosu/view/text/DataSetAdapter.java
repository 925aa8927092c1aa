/*
 * Stand-in for com.xiaosu.view.text.DataSetAdapter (VerticalRollingTextView library, not served
 * here): the items of a VerticalRollingTextView and the text each one shows.
 */
package com.xiaosu.view.text;

import java.util.List;

public abstract class DataSetAdapter<T> {

    private final List<T> data;

    public DataSetAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract String text(T item);

    int getItemCount() {
        return data == null ? 0 : data.size();
    }

    String getText(int index) {
        return text(data.get(index));
    }
}
