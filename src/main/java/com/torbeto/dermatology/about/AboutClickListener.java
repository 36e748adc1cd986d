/*
 * Dispatches taps on the about list by the integer tag each cell holds. Rows 0, 1 and 5 open the
 * text screen with that index as an extra, row 2 opens the image screen, row 3 opens a web
 * address, and row 4 starts an email. Any other tag does nothing.
 */
package com.torbeto.dermatology.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AboutClickListener implements View.OnClickListener
{
    final AboutActivity activity;
    
    AboutClickListener(AboutActivity activity)
    {
        this.activity = activity;
    }
    
    public void onClick(View view)
    {
        // A view without a tag would throw a NullPointerException when the Integer is unboxed.
        int which = ((Integer)view.getTag()).intValue();
        
        if (which == 0 || which == 1 || which == 5)
        {
            Intent intent = new Intent(activity, TextShower.class);
            // TextShower reads this same key, and its title and body lookups expect only 0, 1 or
            // 5.
            intent.putExtra("com.torbeto.dermatology.about.textkey", which);
            activity.startActivity(intent);
        }
        else if (which == 2)
        {
            activity.startActivity(new Intent(activity, ImageShower.class));
        }
        else if (which == 3)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dermatology-association.example"));
            activity.startActivity(intent);
        }
        else if (which == 4)
        {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:app-support@support.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Technical support for dermatology");
            intent.putExtra(Intent.EXTRA_TEXT, "Write your query here - be as specific as you can!");
            // The chooser lets the user pick an email app each time.
            activity.startActivity(Intent.createChooser(intent, "Email using:"));
        }
    }
}
