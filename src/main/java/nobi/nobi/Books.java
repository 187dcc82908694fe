/*
 * Lists the available books. A button opens the MMBook reader, and a list of four Arabic title and
 * author rows opens fixed external document links in whatever app handles them. onCreate inflates
 * the layout and applies the language saved in the same "choose_lang" preferences MMBook reads. It
 * then fills the list through an adapter that styles each row and maps the tapped position to its
 * link. Back and the action bar's up arrow both just close the screen.
 */
package nobi.nobi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

import nobi.mmbook.MMBook;

public class Books extends AppCompatActivity
{
    private ImageView mmBookImage;
    ListView bookList;
    Uri bookUri;
    ActionBar actionBar;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private String languageName;

    String [] bookIds = {"shamandora", "nubianLanguage", "nubianStories","dongola"};

    private void setupLanguage()
    {
        prefs = getSharedPreferences("choose_lang", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        String languageToLoad = "";
        languageName = Locale.getDefault().getDisplayLanguage();
        String currentLang = prefs.getString("clang", getString(R.string.currentlang));
        // Same rule as in MMBook: only a stored or default "en" selects English and swaps in the
        // English cover image. Any other value means Arabic.
        if(currentLang.equals("en"))
        {
            languageToLoad = "en";
            Glide.with(this).load(R.drawable.mmerghanyen).into(mmBookImage);
        }
        else
        {
            languageToLoad = "ar";
        }
        setLocale(languageToLoad);
    }

    public void setLocale(String lang)
    {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Edits the Resources configuration in place, which affects lookups made after this call
        // but not text already set.
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    //Open the MMBook reader.
    public void mmBookbtn(View view)
    {
        // Explicit intent to the reader class. MMBook always opens at the intro page, since its
        // pageIndex starts at 0.
        Intent mmBookIntent = new Intent(this,MMBook.class);
        startActivity(mmBookIntent);
    }

    @Override
    public void onBackPressed()
    {
        // Closes this screen without calling super.onBackPressed.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // Must be found before setupLanguage runs, which may load the English cover into it.
        mmBookImage = findViewById(R.id.mmbookimg);

        bookList = findViewById(R.id.booksList);

        // Created once and reused by the adapter for every row.
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "arabicmagic.TTF");  //Set typeface for book list.

        setupLanguage();

        final ArrayList<String> finalOutput = new ArrayList<String>();  //ArrayList of books separated by book title then by authors name.
        // The order added here fixes positions 0 to 3, which the click handler maps to links.
        // Reordering rows needs the same change there.
        finalOutput.add("الشمندورة" + " - " + "محمد خليل قاسم");
        finalOutput.add("اللغة النوبية كيف نكتبها" + " - " + "مختار خليل كبارة");
        finalOutput.add("النوبة حكايات وذكريات" + " - " + "محي الدين شريف");
        finalOutput.add("دنقلا" + " - " + "إدريس علي");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,
                finalOutput)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // simple_list_item_1 is a single TextView, so the cast holds. Recycled rows are
                // given the font and black text again on each call.
                TextView listItem = (TextView) super.getView(position, convertView, parent);

                listItem.setTypeface(mTypeface);    //Set typeface properties of listTiles.
                listItem.setTextColor(Color.BLACK);

                return listItem;
            }

        };

        bookList.setAdapter(adapter);
        bookList.setOnItemClickListener( new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                Intent intent;

                // Each position opens its own fixed link with ACTION_VIEW in a browser or other
                // viewer app. Positions 0, 1 and 3 go through an online document viewer, and
                // position 2 goes to a shared file page. Any position above 3 does nothing.
                if (position == 0)
                {
                    bookUri = Uri.parse("http://docs.google.com/gview?embedded=true&url=https://books.example/book1");
                    intent = new Intent(Intent.ACTION_VIEW, bookUri);
                    startActivity(intent);
                }
                else if (position == 1)
                {
                    bookUri = Uri.parse("http://docs.google.com/gview?embedded=true&url=https://books.example/book2");
                    intent = new Intent(Intent.ACTION_VIEW, bookUri);
                    startActivity(intent);
                }
                else if (position == 2)
                {
                    bookUri = Uri.parse("https://drive.google.com/file/d/FILE_ID/view");
                    intent = new Intent(Intent.ACTION_VIEW, bookUri);
                    startActivity(intent);
                }
                else if (position == 3)
                {
                    bookUri = Uri.parse("http://docs.google.com/gview?embedded=true&url=https://books.example/book4");
                    intent = new Intent(Intent.ACTION_VIEW, bookUri);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow enabled in onCreate arrives as android.R.id.home. The screen is finished,
        // and the case then falls through to super for the return value.
        switch(item.getItemId())
        {
                case android.R.id.home:
                    this.finish();
            }
        return super.onOptionsItemSelected(item);
    }
}
