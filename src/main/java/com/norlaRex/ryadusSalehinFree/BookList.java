/*
 * Lists the books from the database and opens a book's chapter list on tap, waiting for a result.
 * An OK result re-runs the book query and swaps the new cursor into the adapter, so the rows match
 * the table's current state.
 */
package com.norlaRex.ryadusSalehinFree;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlaRex.chapterList.ChapterList;

public class BookList extends BaseActivity {

    private ChapterCursorAdapter adapter;
    private SQLiteDatabase database;

    /**
     * Shared by onCreate and the refresh after a result, so both read the same columns; flag comes
     * along with the mapped book_name column.
     */
    private Cursor queryBooks() {
        return database.rawQuery("select _id, book_name, flag from book", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_list);
        database = new DatabaseHelper(this).getReadableDatabase();
        adapter = new ChapterCursorAdapter(this, R.layout.book_item, queryBooks(),
                new String[] { "book_name" }, new int[] { R.id.bookName }, "Book");
        ListView listView = (ListView) findViewById(R.id.bookList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent(BookList.this, ChapterList.class);
                // id is the clicked row's id as the adapter reports it, narrowed to int for the
                // extra.
                intent.putExtra("BOOK_ID", (int) id);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A bookmark set or removed further in changes the books' flags.
        if (resultCode == RESULT_OK) {
            adapter.swapCursor(queryBooks());
        }
    }
}
