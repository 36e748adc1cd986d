/*
 * Wraps one dictionary node of a property-list tree and turns it into Android views for the
 * learning zone. getCellType reads the node's "CellType" entry to choose one of three layouts.
 * createTopCell, createMiddleCell and createBottomCell build that layout through createView, and
 * list cells also get a selector that depends on their position. getChildren walks down the tree,
 * extending the comma-separated key so that getBackground can later read the section index from
 * the key's first segment. Bitmaps are read from the LearningZoneButtons and LearningZoneImages
 * asset folders.
 */
package com.torbeto.dermatology.learningzone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.torbeto.dermatology.BitmapRounder;
import com.torbeto.dermatology.FullWidthImage;
import com.torbeto.dermatology.R;
import com.torbeto.dermatology.Logger;

import java.io.IOException;
import java.io.InputStream;

public class LearningZoneItem
{
    /**
     * Comma-separated index path: each child appends ",i" to its parent's key, and getBackground
     * parses the first segment as an integer.
     */
    private String key;
    /**
     * Re-read on every getter call; nothing is cached, so each view creation looks up the
     * dictionary entries again.
     */
    private NSDictionary node;

    public LearningZoneItem(String key, NSDictionary node)
    {
        this.key = key;
        this.node = node;
    }

    public String getKey()
    {
        return key;
    }

    public View createTopCell(Context c)
    {
        View rv = createView(c);

        // Only list cells get a position-specific selector; detail cells keep whatever background
        // their inflated layout defines.
        switch (getCellType())
        {
        case LIST_CELL:
            rv.setBackgroundResource(R.drawable.list_cell_top_selector);
            break;
        }

        return rv;
    }

    public View createBottomCell(Context c)
    {
        View rv = createView(c);

        switch (getCellType())
        {
        case LIST_CELL:
            rv.setBackgroundResource(R.drawable.list_cell_bottom_selector);
            break;
        }

        return rv;
    }

    public View createMiddleCell(Context c)
    {
        View rv = createView(c);

        switch (getCellType())
        {
        case LIST_CELL:
            rv.setBackgroundResource(R.drawable.list_cell_middle_selector);
            break;
        }

        return rv;
    }

    /**
     * Detail cells get a 15dp bottom margin, converted to pixels with the current display metrics;
     * list cells get no margin, so consecutive rows sit flush.
     */
    public LinearLayout.LayoutParams createLayoutParams(Context c)
    {
        LinearLayout.LayoutParams rv =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (getCellType() != CellType.LIST_CELL)
            rv.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    c.getResources().getDisplayMetrics());

        return rv;
    }

    private View createView(Context c)
    {
        View rv = null;

        // getCellType never returns null and each of its three values has a case here, so rv is
        // always replaced.
        switch (getCellType())
        {
        case LIST_CELL:
            rv = createListCell(c);
            break;
        case DETAIL_TEXT:
            rv = createDetailTextCell(c);
            break;
        case DETAIL_IMAGE:
            rv = createDetailImageCell(c);
            break;
        }

        return rv;
    }

    private View createListCell(Context c)
    {
        // Inflated with a null root, so the root's layout_ attributes are ignored; callers supply
        // sizing through createLayoutParams.
        LinearLayout cell = (LinearLayout) LayoutInflater.from(c).inflate(R.layout.list_cell, null);

        ImageView colourSquare = (ImageView) cell.findViewById(R.id.listCellColourSquare);
        String cellImage = asString(node.objectForKey("cellImage"));

        // With no "cellImage" entry the square is removed from layout entirely, so the text takes
        // its space.
        if (cellImage == null)
            colourSquare.setVisibility(View.GONE);
        else
        {
            try
            {
                // For example, a cellImage of "Red" opens "LearningZoneButtons/Red.png".
                InputStream is = c.getAssets().open("LearningZoneButtons/" + cellImage + ".png");
                Bitmap b = BitmapFactory.decodeStream(is);
                is.close();
                colourSquare.setImageBitmap(b);
            }
            catch (IOException e)
            {
                // A missing or unreadable asset is only logged; the square stays visible without
                // the loaded bitmap and the cell is still returned.
                Logger.logError("Error getting list cell colour square", e);
            }
        }

        TextView text = (TextView) cell.findViewById(R.id.listCellText);
        text.setText(getDiseaseName());

        return cell;
    }

    private View createDetailTextCell(Context c)
    {
        LinearLayout cell = (LinearLayout) LayoutInflater.from(c).inflate(R.layout.detail_text_cell, null);

        TextView header = (TextView) cell.findViewById(R.id.detailTextHeader);
        String h = getHeader();

        // A header is hidden only when the entry is absent; one that trims to an empty string
        // stays visible with no text.
        if (h != null)
            header.setText(h);
        else
            header.setVisibility(View.GONE);

        TextView main = (TextView) cell.findViewById(R.id.detailTextMain);
        main.setText(getDiseaseInfo());

        return cell;
    }

    private View createDetailImageCell(Context c)
    {
        LinearLayout cell = (LinearLayout) LayoutInflater.from(c).inflate(R.layout.detail_image_cell, null);

        TextView header = (TextView) cell.findViewById(R.id.detailImageHeader);
        String h = getHeader();

        if (h != null)
            header.setText(h);
        else
            header.setVisibility(View.GONE);

        FullWidthImage img = (FullWidthImage) cell.findViewById(R.id.detailImageImage);

        try
        {
            // A node without "DiseaseImage" yields the path "LearningZoneImages/null", whose open
            // fails and is logged below, leaving the image empty.
            InputStream is = c.getAssets().open(getImagePath());
            img.setBitmap(BitmapRounder.roundCorners(BitmapFactory.decodeStream(is), 15.0F, c));
            is.close();
        }
        catch (IOException e)
        {
            Logger.logError("Error creating detail image cell", e);
        }

        return cell;
    }

    private String getDiseaseName()
    {
        return asString(node.objectForKey("DiseaseName"));
    }

    public LearningZoneItem[] getChildren()
    {
        // Requires an "itemChild" array; if it is absent the cast gives null and count() throws
        // NullPointerException.
        NSArray children = (NSArray) node.objectForKey("itemChild");
        LearningZoneItem[] rv = new LearningZoneItem[children.count()];

        for (int i = 0; i < rv.length; i++)
            rv[i] = new LearningZoneItem(key + "," + i, (NSDictionary) children.objectAtIndex(i));

        return rv;
    }

    /**
     * With no "CellType" entry the item is a list cell; the string "0" gives DETAIL_TEXT and any
     * other integer gives DETAIL_IMAGE.
     */
    public CellType getCellType()
    {
        NSString ctNode = (NSString) node.objectForKey("CellType");
        CellType rv;

        if (ctNode == null)
            rv = CellType.LIST_CELL;
        else
        {
            // A non-numeric value throws NumberFormatException here, and a non-string entry has
            // already thrown ClassCastException on the cast above.
            int ct = Integer.parseInt(ctNode.toString());

            switch (ct)
            {
            case 0:
                rv = CellType.DETAIL_TEXT;
                break;
            default:
                rv = CellType.DETAIL_IMAGE;
                break;
            }
        }

        return rv;
    }

    public String getImagePath()
    {
        return "LearningZoneImages/" + asString(node.objectForKey("DiseaseImage"));
    }

    public LearningZoneBackground getBackground()
    {
        String[] split = key.split(",");
        // For the key "3,1" this parses "3", so the whole section shares the background of
        // top-level item 3.
        int ix = Integer.parseInt(split[0]);

        // Sections whose children are detail cells get a solid colour, list sections an image
        boolean hasDetailChildren = (getChildren()[0].getCellType() != CellType.LIST_CELL);
        LearningZoneBackground lzb = null;

        switch (ix)
        {
        // Section 0 always gets a solid colour, whatever its children are; an index outside 0 to 9
        // matches no case and the method returns null.
        case 0:
            lzb = new LearningZoneBackground(BackgroundType.SOLID_COLOUR, "FFefe0b2");
            break;
        case 1:
            lzb = (hasDetailChildren
                    ? new LearningZoneBackground(BackgroundType.SOLID_COLOUR, "FFcde6ff")
                    : new LearningZoneBackground(BackgroundType.IMAGE_PATH, "ECSBG1.png"));
            break;
        case 2:
            lzb = (hasDetailChildren
                    ? new LearningZoneBackground(BackgroundType.SOLID_COLOUR, "FFffcdb4")
                    : new LearningZoneBackground(BackgroundType.IMAGE_PATH, "backgroundKBG.png"));
            break;
        case 3:
            lzb = (hasDetailChildren
                    ? new LearningZoneBackground(BackgroundType.SOLID_COLOUR, "FFffc7ff")
                    : new LearningZoneBackground(BackgroundType.IMAGE_PATH, "BG2.png"));
            break;
        case 4:
            lzb = (hasDetailChildren
                    ? new LearningZoneBackground(BackgroundType.SOLID_COLOUR, "FFecd9a1")
                    : new LearningZoneBackground(BackgroundType.IMAGE_PATH, "SkininfectionsInfestationsBG.png"));
            break;
        case 5:
            lzb = (hasDetailChildren
                    ? new LearningZoneBackground(BackgroundType.SOLID_COLOUR, "FFe0ffd0")
                    : new LearningZoneBackground(BackgroundType.IMAGE_PATH, "SkinCancer.png"));
            break;
        case 6:
            lzb = (hasDetailChildren
                    ? new LearningZoneBackground(BackgroundType.SOLID_COLOUR, "FFecd9a1")
                    : new LearningZoneBackground(BackgroundType.IMAGE_PATH, "InflammatorySkinConditions.png"));
            break;
        case 7:
            lzb = (hasDetailChildren
                    ? new LearningZoneBackground(BackgroundType.SOLID_COLOUR, "FFe88cba")
                    : new LearningZoneBackground(BackgroundType.IMAGE_PATH, "CommonImportantBG.png"));
            break;
        case 8:
            lzb = (hasDetailChildren
                    ? new LearningZoneBackground(BackgroundType.SOLID_COLOUR, "FFa3d1ba")
                    : new LearningZoneBackground(BackgroundType.IMAGE_PATH, "Management.png"));
            break;
        case 9:
            lzb = (hasDetailChildren
                    ? new LearningZoneBackground(BackgroundType.SOLID_COLOUR, "FFe8daff")
                    : new LearningZoneBackground(BackgroundType.IMAGE_PATH, "PracticalSkills.png"));
            break;
        }

        return lzb;
    }

    private String getHeader()
    {
        String header = asString(node.objectForKey("Header"));
        // Trimming removes leading and trailing whitespace from the header before it is shown.
        return (header == null ? null : header.trim());
    }

    private String getDiseaseInfo()
    {
        return asString(node.objectForKey("DiseaseInfo"));
    }

    public static String getTitle(LearningZoneItem[] items)
    {
        // Reads "title" from the first item only, so items must hold at least one element, or
        // indexing it throws.
        return asString(items[0].node.objectForKey("title"));
    }

    private static String asString(NSObject value)
    {
        // Turns an entry into its string form and returns null for a missing entry; callers use
        // that null to hide views or choose defaults.
        return (value == null ? null : value.toString());
    }
}
