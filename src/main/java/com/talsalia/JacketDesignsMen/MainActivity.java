/*
 * Home screen that lists the galleries by title in a plain ListView and starts the gallery at the
 * tapped row. GALLERIES and GALLERY_TITLES are parallel arrays, so a row position indexes both. It
 * has no parent, so it shows no Up arrow.
 */
package com.talsalia.JacketDesignsMen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Home screen: lists the galleries by title and opens the one that is tapped. It is the parent
 * that R.array.activity_000_classes names for every gallery.
 */
public class MainActivity extends AndromoActivity implements AdapterView.OnItemClickListener {

    /**
     * Must keep the same order and length as GALLERY_TITLES, since onItemClick uses the list
     * position as an index here.
     */
    private static final Class<?>[] GALLERIES = {Gallery43404.class, Gallery43405.class, Gallery43406.class,
            Gallery43407.class, Gallery43408.class, Gallery43409.class, Gallery43411.class};

    private static final int[] GALLERY_TITLES = {R.string.Gallery43404_activity_title,
            R.string.Gallery43405_activity_title, R.string.Gallery43406_activity_title,
            R.string.Gallery43407_activity_title, R.string.Gallery43408_activity_title,
            R.string.Gallery43409_activity_title, R.string.Gallery43411_activity_title};

    private ListView galleryList;

    @Override
    protected void setContentView() {
        // Called from AndromoActivity.onCreate, so galleryList exists by the time the rest of
        // onCreate runs after super.onCreate.
        galleryList = new ListView(this);
        setContentView(galleryList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.app_name);
        // Resolves every title resource into a string array, row i showing GALLERY_TITLES[i].
        String[] titles = new String[GALLERY_TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(GALLERY_TITLES[i]);
        }
        galleryList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        galleryList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 2, for example, opens GALLERIES[2], Gallery43406.
        ActivityLauncher.start(this, new Intent(this, GALLERIES[position]));
    }

    @Override
    public String[] getParentClassNamesArray() {
        // An empty list makes NavigationHelper.parentClass return null.
        return new String[0];
    }

    @Override
    protected boolean isParentReachable() {
        // False hides the Up arrow and makes the home item fall through to the default handling.
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Home";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }
}
