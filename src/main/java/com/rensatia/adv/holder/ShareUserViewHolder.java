/*
 * Abstract base that holds a share row view and its separator line, which the prospect and IBO
 * share holders set through these setters.
 */
package com.rensatia.adv.holder;

import android.view.View;

public abstract class ShareUserViewHolder {
    public View row;
    public View line;

    public View getRow() {
        return row;
    }

    public void setRow(View row) {
        this.row = row;
    }

    public View getLine() {
        return line;
    }

    public void setLine(View line) {
        this.line = line;
    }
}
