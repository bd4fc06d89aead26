/*
 * Shows a title, detail text and optional icon, all passed in through the Intent extras TITLE,
 * DETAILS and IMAGE.
 */
package com.zaltatix.molecule.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatix.molecule.R;

public class DetailsModalActivity extends Activity {
    TextView details;
    TextView title;
    String detailsText = "";
    String titleText = "";
    String image = "";
    ImageView iconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_modal_view);
        details = findViewById(R.id.valueData);
        title = findViewById(R.id.valueTitle);
        iconView = findViewById(R.id.icon_view);
        Bundle extras = getIntent().getExtras();
        // With no extras, the title stays empty, the detail text is cleared and no icon is set.
        if(extras == null) {
            detailsText= null;
            image = null;
        } else {
            detailsText = extras.getString("DETAILS");
            titleText = extras.getString("TITLE");
            image = extras.getString("IMAGE");
        }
        details.setText(detailsText);
        title.setText(titleText);
        if (image!=null) {
            // IMAGE must be a drawable resource id written in decimal; a non-numeric string makes
            // parseInt throw NumberFormatException.
            Integer imageResId = Integer.parseInt(image);
            iconView.setImageResource(imageResId);
        }
    }
}
