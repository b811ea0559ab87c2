/*
 * Lists one chapter's hadiths on a pager page. It reads the book and chapter ids from its
 * arguments, sets the title from the chapter row, and backs the list with a cursor over the
 * chapter's hadiths in id order. A tap starts the reader for result with the chapter's first
 * hadith id, the tapped position and the row count.
 */
package com.norlaRex.hadithList;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaRex.hadith.Hadith;
import com.norlaRex.ryadusSalehinFree.DatabaseHelper;
import com.norlaRex.ryadusSalehinFree.R;

public class HadithListFragment extends Fragment {

    /**
     * The first name is the text of the unaliased SQL expression, which SQLite reports as that
     * column's name, so it must match the query exactly; id 5 shows as "Hadith: 5".
     */
    private static String[] hadithColumns = {"'Hadith: '|| _id", "part_text"};
    private static int[] displayViewIds = {R.id.hadithnumber, R.id.heading};
    private Cursor cursor;
    private int bookId;
    private int chapterId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chapter_list_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.bookList);
        TextView chapterTitle = (TextView) view.findViewById(R.id.volumeTitle);
        bookId = getArguments().getInt("BOOK_ID");
        chapterId = getArguments().getInt("CHAPTER_ID");

        SQLiteDatabase database = new DatabaseHelper(getActivity()).getReadableDatabase();
        Cursor c = database.rawQuery("SELECT chapter_name from chapter where _id=?",
                new String[]{Integer.toString(chapterId)});
        // With no chapter row, the title is left as it was.
        if (c.moveToFirst()) chapterTitle.setText(c.getString(0));
        c.close();
        cursor = database.rawQuery("SELECT _id, 'Hadith: '|| _id, part_text from hadith"
                + " where chapter_number=? order by _id", new String[]{Integer.toString(chapterId)});
        listView.setAdapter(new SimpleCursorAdapter(getActivity(), R.layout.fav_hadith_item, cursor,
                hadithColumns, displayViewIds, 0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent(getActivity(), Hadith.class);
                // The first row gives the chapter's lowest hadith id. The reader gets that id with
                // pos, not the tapped row's id; for example, id 4 and pos 1 stand for hadith 5.
                cursor.moveToFirst();
                intent.putExtra("BOOK_ID", bookId);
                intent.putExtra("CHAPTER_ID", chapterId);
                intent.putExtra("FIRST_HADITH_ID", cursor.getInt(0));
                intent.putExtra("POSITION", pos);
                intent.putExtra("ROW_COUNT", cursor.getCount());
                startActivityForResult(intent, 1);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A bookmark or favourite changed in the reader: the chapter list above re-queries.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
