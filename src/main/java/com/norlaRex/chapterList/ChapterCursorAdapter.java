/*
 * Binds one chapter row to a list item. It shows a bookmark icon only when the row's
 * bookmarkhadithid column is non-zero, then lets SimpleCursorAdapter copy the mapped columns into
 * their text views.
 */
package com.norlaRex.chapterList;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;

import com.norlaRex.ryadusSalehinFree.R;

public class ChapterCursorAdapter extends SimpleCursorAdapter {

	public ChapterCursorAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to,
				SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ImageView bookmark = (ImageView) view.findViewById(R.id.chapter_bookmark);
		int hadithId = cursor.getInt(cursor.getColumnIndex("bookmarkhadithid"));
		// Zero means the chapter has no bookmarked hadith. INVISIBLE hides the icon but keeps its
		// layout space, so the text views keep their place.
		if (hadithId == 0) {
			bookmark.setVisibility(View.INVISIBLE);
		} else {
			bookmark.setVisibility(View.VISIBLE);
		}
		super.bindView(view, context, cursor);
	}
}
