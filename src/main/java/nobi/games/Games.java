/*
 * Shows two game images and, on a tap, starts Cards with an "id" extra naming the game: "col" for
 * coloring, "mem" for memory. onCreate wires the listeners only after setContentView and both view
 * lookups, so setClickListeners must not run earlier or it would meet null fields. Back and the
 * action-bar home arrow both just finish the activity.
 */
package nobi.games;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import nobi.nobi.R;

/**
 * Menu of the card games. Each image opens Cards with its "id" extra: coloring ("col") or memory
 * ("mem").
 */
public class Games extends AppCompatActivity {
    ImageView coloringImg;
    ImageView memoryImg;
    ActionBar actionBar;

    /**
     * Both listeners build an explicit intent to Cards and differ only in the extra value, which
     * is the only thing that tells the two launches apart.
     */
    public void setClickListeners() {
        coloringImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Games.this, Cards.class);
                intent.putExtra("id", "col");
                startActivity(intent);
            }
        });

        memoryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Games.this, Cards.class);
                intent.putExtra("id", "mem");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);
        coloringImg = findViewById(R.id.coloringImg);
        memoryImg = findViewById(R.id.memoryImg);
        actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the up arrow is
        // enabled only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity here, yet every item, home included, is still
        // passed to the superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
