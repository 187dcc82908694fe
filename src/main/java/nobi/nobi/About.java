/*
 * Shows the about screen: both text views from the layout get the bundled arabicmagic.TTF font,
 * and the body text scrolls on its own for long content.
 */
package nobi.nobi;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class About extends AppCompatActivity
{
    TextView titleText, bodyText;

    //Set up about page.
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        titleText = findViewById(R.id.aboutTextOne);
        bodyText = findViewById(R.id.aboutTextTwo);

        // Loaded once from the app's assets and shared by both text views.
        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "arabicmagic.TTF");
        titleText.setTypeface(mTypeFace);
        bodyText.setTypeface(mTypeFace);
        bodyText.setMovementMethod(new ScrollingMovementMethod()); //Add scroll to the page for long text.
    }
}
