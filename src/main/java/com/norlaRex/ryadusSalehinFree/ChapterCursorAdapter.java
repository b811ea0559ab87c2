/*
 * Binds chapter list rows from a cursor: it sets a zero-padded numbered heading from the _id
 * column and shows a bookmark icon from the flag column. It then lets SimpleCursorAdapter apply
 * its from/to column mappings.
 */
package com.norlaRex.ryadusSalehinFree;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ChapterCursorAdapter extends SimpleCursorAdapter {

    private String prefix;

    public ChapterCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, String prefix) {
        // Registers a content observer, so the adapter refreshes when the cursor's data changes.
        super(context, layout, c, from, to, FLAG_REGISTER_CONTENT_OBSERVER);
        this.prefix = prefix;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView textView = (TextView) view.findViewById(R.id.heading);
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        // Pads single-digit ids: prefix "Chapter" with id 7 gives "Chapter: 07", and id 12 gives
        // "Chapter: 12".
        if (id < 10) {
            textView.setText(prefix + ": 0" + id);
        } else {
            textView.setText(prefix + ": " + id);
        }

        ImageView bookmark = (ImageView) view.findViewById(R.id.bookmark);
        int flag = cursor.getInt(cursor.getColumnIndex("flag"));
        // Zero hides the icon but keeps its layout space; any other value shows it.
        if (flag == 0) {
            bookmark.setVisibility(View.INVISIBLE);
        } else {
            bookmark.setVisibility(View.VISIBLE);
        }

        super.bindView(view, context, cursor);
    }
}
