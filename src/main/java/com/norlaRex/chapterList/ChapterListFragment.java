/*
 * Shows the chapters of one book, chosen by the BOOK_ID argument, as a list under the book's
 * title. onCreateView opens the database, reads the title, queries the book's chapters into a
 * cursor and binds it through ChapterCursorAdapter. Tapping a chapter opens the hadith list for
 * that book, passing the first chapter id, the tapped position and the chapter count. A RESULT_OK
 * coming back re-queries the chapters so the bookmark icons update, and passes the result on to
 * the host activity.
 */
package com.norlaRex.chapterList;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaRex.hadithList.HadithList;
import com.norlaRex.ryadusSalehinFree.DatabaseHelper;
import com.norlaRex.ryadusSalehinFree.R;

public class ChapterListFragment extends Fragment {

    protected SimpleCursorAdapter adapter;
    /**
     * The first entry must match the unaliased expression in queryChapters. SQLite names such a
     * column by its expression text, and the adapter looks columns up by name.
     */
    private static String [] chapterColumns={"'Chapter: '|| _id", "chapter_name"};
    private static int[] displayViewIds={R.id.bookName, R.id.hadithCount};
    private Cursor cursor;
    private SQLiteDatabase database = null;
    private TextView volumeTitle;
    private ListView listView;

    private int bookId;

    private void setupAdapter() {
        adapter=new ChapterCursorAdapter(getActivity(),
                R.layout.chapter_item,
                cursor,
                chapterColumns, 
                displayViewIds);

        listView.setAdapter(adapter);
    }

    /**
     * Reads column 0 of the first book row whose _id equals bookId; for example, bookId 3 yields
     * the book_name of row 3. It expects that row to exist.
     */
    private String getBookName(){
        try{
            if(database==null||!database.isOpen()){
                DatabaseHelper helper = new DatabaseHelper(getActivity());
                database=helper.getReadableDatabase();
            }
        }catch(Exception e){}
        Cursor c=database.query("book", new String[]{"book_name"}, "_id="+bookId, null, null, null, null);
        String bookName="";
        c.moveToFirst();
        bookName=c.getString(0);
        c.close();
        return bookName;
    }
    
    private Cursor queryChapters(){
        // _id is selected because cursor adapters require it, and bookmarkhadithid is read by
        // ChapterCursorAdapter. Each label reads "Chapter: " followed by that row's _id.
        return database.rawQuery("SELECT _id, 'Chapter: '|| _id, chapter_name, bookmarkhadithid from Chapter where book_Id=?", new String[]{Integer.toString(bookId)});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chapter_list_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.bookList);
        volumeTitle=(TextView)view.findViewById(R.id.volumeTitle);

        Bundle args=getArguments();
        bookId=args.getInt("BOOK_ID");
        Log.d("appdev", "ChapterListSectionFragment+bookId:"+bookId);

        try{
            if(database==null||!database.isOpen()){
                DatabaseHelper helper = new DatabaseHelper(getActivity());
                database=helper.getReadableDatabase();
            }
        }catch(Exception e){Log.e("appdev", e.getMessage());}
        volumeTitle.setText(getBookName());
        cursor=queryChapters();
        setupAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
               
                Intent intent = new Intent(getActivity(), HadithList.class);
                // The cursor is rewound to read the first chapter's _id. Together with POSITION,
                // this lets the next screen find the tapped chapter.
                cursor.moveToFirst();
                intent.putExtra("BOOK_ID",bookId);
                intent.putExtra("FIRST_CHAPTER_ID",cursor.getInt(0));
                intent.putExtra("POSITION", pos);
                intent.putExtra("ROW_COUNT", cursor.getCount());
                startActivityForResult(intent,1);
            }
        });
        
        return view;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (resultCode == Activity.RESULT_OK) {
            // Setting RESULT_OK on the host activity lets whatever started it know that bookmarks
            // changed.
            getActivity().setResult(Activity.RESULT_OK);
    		// The re-query picks up bookmark changes made on the hadith screen, and swapCursor
    		// puts the new rows in the list.
    		cursor = queryChapters();
    		adapter.swapCursor(cursor);
    		adapter.notifyDataSetChanged();
    	}
    }
}
