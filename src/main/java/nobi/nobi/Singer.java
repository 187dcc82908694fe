/*
 * Shows one singer's picture and list of song titles, then opens the player for whichever title is
 * tapped. onCreate reads the chosen singer number from the "Pref" preferences and the language
 * code from "choose_lang", switches the app resources to that language, and uses the number to
 * pick a drawable and one of the title arrays below. While the screen is built, the singer's key
 * is queued on a "songInfo" editor. A row tap adds the row index as "songNum" and only then
 * applies both values, so Play reads a matching singer and song pair. The back key and the action
 * bar's home arrow both just close the screen.
 */
package nobi.nobi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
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

public class Singer extends AppCompatActivity {

    /**
     * Language state for this screen; only langPrefs is read again later, and it supplies the
     * "clang" code that decides both the resource locale and which drawable is shown.
     */
    String systemLanguage;
    SharedPreferences langPrefs;
    SharedPreferences.Editor langEditor;

    /**
     * Title rows for the singer stored under the key "wardy"; each element becomes one row of
     * singerList, in array order, and its index is the "songNum" written when that row is tapped.
     * The embedded \n characters make every row wrap onto several lines.
     */
    String[] wardyLyrics = {"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\n \u0623\u0643\u0640\u0640\u0640\u0627 \u0625\u064a\u0640\u0640\u0640\u0640\u0647\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"
           , " \u0643\u0640\u0631\u0648\u0644\u0640\u064a \u0646\u0640\u0642\u0640\u0648\u0644\u0640\u064a\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u064a\u0640\u0627 \u0645\u0640\u0640\u0640\u0644\u0627\u0643\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"};

    /**
     * Rows for singer number 1 ("hamza"); three entries, so rows 0 to 2 and song numbers 0 to 2.
     */
    String[] hamzaLyrics = {"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\n \u0623\u0633\u0640\u0645\u0640\u0640\u0631\u0633\u0640\u0648\u062c\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u0631\u0633\u0640\u0640\u0627\u0644\u0640\u0640\u0640\u0629\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u0648\u0627\u0646\u0640\u0640\u0633\u0640\u0640\u062c\u0640\u0640\u0648\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"};

    /**
     * Rows for singer number 4 ("ghazy"); three entries, added in index order.
     */
    String[] ghazyLyrics = {"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\n \u0623\u0633\u0640\u0640\u0645\u0640\u0640\u0640\u0631\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u062f\u064a\u0640\u0640\u0627\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u062c\u0640\u0648\u0631\u0627\u0646\u0640\u062f\u0627\u0646\u0640\u062c\u0640\u0627\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"};

    /**
     * Rows for singer number 3 ("ahmed"); three entries, added in index order.
     */
    String[] ahmedLyrics = {"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\n \u0623\u064a\u0640\u0640\u0648\u0627 \u0645\u0640\u0627 \u0634\u0640\u0627\u0621 \u0627\u0644\u0644\u0647\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u0634\u0640\u0631\u0642\u0640\u0640\u0627\u0646\u0640\u0644\u0640\u0648\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u0648\u0648\u0647 \u0646\u0640\u0640\u0640\u0648\u0631\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"};

    /**
     * Rows for singer number 6 ("gazoly"); three entries, added in index order.
     */
    String[] gazolyLyrics = {"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\n \u0623\u0645\u0640\u0628\u0640\u064a\u0640\u0640\u0633\u0640\u0640\u062a\u0640\u0640\u0648\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u0639\u0640\u0640\u062f\u064a\u0640\u0640\u0644\u0640\u0640\u0640\u0629\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u0633\u0640\u0640\u0627\u064a\u0640\u0640\u0631 \u0646\u0640\u0640\u0648\u062c\u0640\u0640\u0648\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"};

    /**
     * Rows for singer number 5 ("ali"); three entries, added in index order.
     */
    String[] aliLyrics = {"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\n \u0643\u0640\u0640\u0648\u0645\u0640\u0640\u0627 \u0648\u0648\u0647 \u0628\u0640\u0640\u062f\u0627\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u0633\u0640\u0640\u0645\u0640\u0640\u064a\u0640\u0631\u064a\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u0648\u0648\u0647 \u062f\u064a\u0640\u0640\u0633\u0640\u0640\u064a\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"};

    /**
     * Rows for singer number 8 ("beshir"); three entries, added in index order.
     */
    String[] beshirLyrics = {"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\n \u0627\u0644\u0640\u062c\u0640\u0640\u0646\u0640\u0640\u064a\u0640\u0640\u0646\u0640\u0640\u0629\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u0627\u0644\u0640\u0644\u0627 \u062f\u0648\u0648\u0647\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u0635\u0640\u0640\u0627\u0628\u0640\u0640\u0631\u064a\u0640\u0640\u0647\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"};

    /**
     * Rows for singer number 7 ("hassan"); the only array with four entries, so this singer's list
     * is the one case where row 3 and song number 3 can occur.
     */
    String[] hassanLyrics = {"\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\n \u0642\u0640\u0640\u0633\u0640\u0640\u0645\u0640\u0640\u0629 \u0648\u0646\u0640\u0635\u0640\u0640\u064a\u0640\u0628\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u0648\u063a\u0640\u0640\u0627\u0644\u0640\u0640\u064a\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u064a\u0640\u0640\u0627 \u0648\u0644\u0640\u0640\u0640\u062f\u064a\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640", " \u0627\u0631\u062c\u0648\u0646 \u0634\u0649\n\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640"};

    /**
     * Both views are looked up from activity_singer in onCreate and must be assigned before Glide
     * or the adapter uses them.
     */
    ImageView singerImage;
    ListView singerList;
    int startupFlag;
    ActionBar actionBar;

    /**
     * Builds a Locale from a bare language code such as "en" or "ar" and writes it into the shared
     * Resources configuration, so strings and other resources looked up after this call resolve in
     * that language.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // Pushing the changed configuration back together with the current display metrics is what
        // makes the new locale take effect; setting conf.locale alone only edits the configuration
        // object.
        res.updateConfiguration(conf, dm);
    }

    /**
     * Back ends this activity instead of relying on default back handling, so control returns to
     * whatever activity started this one.
     */
    @Override
    public void onBackPressed(){
        finish();
    }

    /**
     * All work happens here in a fixed order: layout and views first, then the font, the
     * preference readers, the locale, the singer-specific image and rows, and finally the adapter
     * and tap handler that depend on all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before findViewById, or both view lookups below return null.
        setContentView(R.layout.activity_singer);

        singerImage = findViewById(R.id.singerImg);
        singerList = findViewById(R.id.singerList);

        // The action bar can be absent depending on the theme, so the up arrow is enabled only
        // when one exists; its taps arrive in onOptionsItemSelected as android.R.id.home.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        startupFlag = 1;

        // The font is loaded once from the assets folder and declared final so the anonymous
        // adapter below can capture it and apply it to every row it renders.
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "arabicmagic.TTF");  // font source file is in assets folder

        // Despite its name this is the backing list of row strings handed to the ArrayAdapter; it
        // stays empty if the singer number matches none of the branches.
        final ArrayList<String> listAdapter = new ArrayList<>();
        // The editor is final so the click listener can reuse it. Values put on it here stay
        // pending until editor.apply() runs on a row tap, so leaving without tapping saves
        // nothing.
        final SharedPreferences.Editor editor = getSharedPreferences("songInfo", 0).edit();

        SharedPreferences prefs = getSharedPreferences("Pref", 0);

        // A missing "singer" entry reads as 0, which matches no branch below, leaving no image
        // loaded, no rows and no "Singer" key queued.
        int singerNo = prefs.getInt("singer", 0);

        langPrefs = getSharedPreferences("choose_lang", 0);
        langEditor = langPrefs.edit();
        systemLanguage = Locale.getDefault().getDisplayLanguage();

        // The stored language code wins over the app's default string resource; any value other
        // than exactly "en", including the default when nothing is stored, falls through to
        // Arabic.
        String currentLang = langPrefs.getString("clang", getString(R.string.currentlang));
        if (currentLang.equals("en")) {
            setLocale("en");
        } else {
            setLocale("ar");
        }

        // Each branch for numbers 1 to 8 does the same three things: load a drawable into
        // singerImage, add that singer's title array to the row list in order, and queue the
        // singer key. For example, singerNo 3 shows the ahmed image, adds ahmedLyrics[0..2] as
        // rows 0 to 2, and queues "ahmed".
        if (singerNo == 1) {
            // The language is read again here rather than reusing currentLang; both reads use the
            // same key and default, so they agree. "en" selects the drawable variant ending in
            // "en", anything else the plain one.
            if (langPrefs.getString("clang", getString(R.string.currentlang)).equals("en")) {
                // Glide loads the drawable into the ImageView asynchronously and is tied to this
                // activity, so the image may appear a moment after the list.
                Glide.with(Singer.this).load(R.drawable.hamzaen).into(singerImage);
            } else {
                Glide.with(Singer.this).load(R.drawable.hamza).into(singerImage);
            }
            listAdapter.add(hamzaLyrics[0]);
            listAdapter.add(hamzaLyrics[1]);
            listAdapter.add(hamzaLyrics[2]);
            // Queued only; this value becomes visible to Play when a row tap calls editor.apply().
            editor.putString("Singer", "hamza");
        } else if (singerNo == 2) {
            if (langPrefs.getString("clang", getString(R.string.currentlang)).equals("en")) {
                Glide.with(Singer.this).load(R.drawable.wardyen).into(singerImage);
            } else {
                Glide.with(Singer.this).load(R.drawable.wardy).into(singerImage);
            }
            listAdapter.add(wardyLyrics[0]);
            listAdapter.add(wardyLyrics[1]);
            listAdapter.add(wardyLyrics[2]);
            editor.putString("Singer", "wardy");


        } else if (singerNo == 3) {
            if (langPrefs.getString("clang", getString(R.string.currentlang)).equals("en")) {
                Glide.with(Singer.this).load(R.drawable.ahmeden).into(singerImage);
            } else {
                Glide.with(Singer.this).load(R.drawable.ahmed).into(singerImage);
            }

            listAdapter.add(ahmedLyrics[0]);
            listAdapter.add(ahmedLyrics[1]);
            listAdapter.add(ahmedLyrics[2]);
            editor.putString("Singer", "ahmed");

        } else if (singerNo == 4) {
            if (langPrefs.getString("clang", getString(R.string.currentlang)).equals("en")) {
                Glide.with(Singer.this).load(R.drawable.ghazyen).into(singerImage);
            } else {
                Glide.with(Singer.this).load(R.drawable.ghazy).into(singerImage);
            }

            listAdapter.add(ghazyLyrics[0]);
            listAdapter.add(ghazyLyrics[1]);
            listAdapter.add(ghazyLyrics[2]);
            editor.putString("Singer", "ghazy");

        } else if (singerNo == 5) {
            if (langPrefs.getString("clang", getString(R.string.currentlang)).equals("en")) {
                Glide.with(Singer.this).load(R.drawable.alien).into(singerImage);
            } else {
                Glide.with(Singer.this).load(R.drawable.ali).into(singerImage);
            }

            listAdapter.add(aliLyrics[0]);
            listAdapter.add(aliLyrics[1]);
            listAdapter.add(aliLyrics[2]);
            editor.putString("Singer", "ali");

        } else if (singerNo == 6) {
            if (langPrefs.getString("clang", getString(R.string.currentlang)).equals("en")) {
                Glide.with(Singer.this).load(R.drawable.gazolyen).into(singerImage);
            } else {
                Glide.with(Singer.this).load(R.drawable.gazoly).into(singerImage);
            }

            listAdapter.add(gazolyLyrics[0]);
            listAdapter.add(gazolyLyrics[1]);
            listAdapter.add(gazolyLyrics[2]);
            editor.putString("Singer", "gazoly");

        } else if (singerNo == 7) {
            if (langPrefs.getString("clang", getString(R.string.currentlang)).equals("en")) {
                Glide.with(Singer.this).load(R.drawable.hassanen).into(singerImage);
            } else {
                Glide.with(Singer.this).load(R.drawable.hassan).into(singerImage);
            }

            listAdapter.add(hassanLyrics[0]);
            listAdapter.add(hassanLyrics[1]);
            listAdapter.add(hassanLyrics[2]);
            // This is the only branch that adds a fourth row, which is why the click handler has a
            // position 3 case.
            listAdapter.add(hassanLyrics[3]);
            editor.putString("Singer", "hassan");

        } else if (singerNo == 8) {
            if (langPrefs.getString("clang", getString(R.string.currentlang)).equals("en")) {
                Glide.with(Singer.this).load(R.drawable.beshen).into(singerImage);
            } else {
                Glide.with(Singer.this).load(R.drawable.besh).into(singerImage);
            }

            listAdapter.add(beshirLyrics[0]);
            listAdapter.add(beshirLyrics[1]);
            listAdapter.add(beshirLyrics[2]);
            editor.putString("Singer", "beshir");

        }

        // A subclass of ArrayAdapter is needed because simple_list_item_1 gives plain
        // system-styled text; overriding getView lets each row be restyled after the base class
        // fills in its string.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listAdapter) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter inflates simple_list_item_1, or reuses convertView, and sets
                // the row text; that layout's root is a TextView, which makes the cast on the next
                // line valid.
                View view = super.getView(position, convertView, parent);
                TextView myText = (TextView) view;

                // Font and colour are set on every call, not just when a view is first created,
                // because recycled views come back through convertView and must look the same as
                // new ones.
                myText.setTypeface(typeface);
                myText.setTextColor(Color.BLACK);
                return view;
            }
        };

        // The adapter is attached before the listener so the rows exist by the time a tap can
        // arrive.
        singerList.setAdapter(adapter);
        // A tap saves the tapped row as the song number, commits it together with the singer key
        // queued earlier, and then launches Play.
        singerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Positions 0 to 3 cover every possible row because no branch adds more than four
                // entries; in each case the stored number equals the position, so tapping the
                // third row stores songNum 2.
                if (position == 0){
                    editor.putInt("songNum", 0);
                } else if (position == 1){
                    editor.putInt("songNum", 1);
                } else if (position == 2){
                    editor.putInt("songNum", 2);
                } else if (position == 3){
                    editor.putInt("songNum", 3);
                }

                // This single apply() writes "songNum" and the pending "Singer" value to
                // "songInfo" together; apply() saves the values asynchronously but updates the
                // in-memory preferences right away, so Play can read both values when it starts.
                editor.apply();

                // Play is started on top of this activity, so leaving it returns here with the
                // same singer list still shown.
                Intent intent = new Intent(Singer.this, Play.class);
                startActivity(intent);


            }
        });
    }
    /**
     * Handles the action bar's up arrow that onCreate enabled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this screen just like the back key does; other items are left to
        // the default handling.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        // The superclass result is returned even after finish(), so the home tap is not reported
        // as consumed by this method.
        return super.onOptionsItemSelected(item);
    }
}
