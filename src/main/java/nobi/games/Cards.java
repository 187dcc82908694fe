/*
 * Shows one card game as a horizontal list, chosen by the "id" extra of the starting intent: "col"
 * loads the coloring cards and "mem" the memory cards, each from a new CardResources. The back key
 * and the action bar up arrow both just finish the activity.
 */
package nobi.games;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import nobi.nobi.R;

public class Cards extends AppCompatActivity {
    RecyclerView recyclerView; CardAdapter adapter; ActionBar actionBar;



    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cards);

        actionBar=getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //Set up recyclerview and its adapter,layout manager
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);

        recyclerView.setLayoutManager(mLayoutManager);

        Toast.makeText(this,getString(R.string.clickcard),Toast.LENGTH_LONG).show();


        Bundle extras=getIntent().getExtras();
        // Without extras the method returns before any adapter is set, so the list stays empty.
        if(extras==null){return;}
        String id=extras.getString("id");
        CardResources resources=new CardResources();

        // A missing or unknown id leaves adapter null, and setting a null adapter shows no cards.
        if(id!=null){
            if(id.equals("col")){
                adapter=new CardAdapter(resources.getColoringCardUrls(),resources.getColoringCardIds(),this);
            }
            else if(id.equals("mem")){
                adapter=new CardAdapter(resources.getMemoryCardUrls(),resources.getMemoryCardIds(),this);
            }

        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId(); // Handle item selection
        if(menuItemId==android.R.id.home){
            finish();
        }
        // The up arrow finishes the activity but still falls through to the default handling for
        // the result.
        return super.onOptionsItemSelected(item);
    }


}
