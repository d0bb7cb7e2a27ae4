/*
 * Gives each screen a shared start-up and Up behaviour: onCreate lets the subclass build its
 * content through the abstract setContentView(), then shows the Up arrow only when
 * isParentReachable() says so. Pressing Up loads the first class named by
 * getParentClassNamesArray() through NavigationHelper, starts it with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes this screen.
 */
package com.talsalia.JacketDesignsMen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: lays out the subclass's content, titles the action bar and takes Up to
 * the first parent screen that exists.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Finds the parent screens that this build of the app holds.
     */
    public static class NavigationHelper {

        /**
         * The theme argument plays no part; reachability only means parentClass found a loadable
         * class.
         */
        public boolean isReachable(AndromoActivity activity, String theme) {
            return parentClass(activity) != null;
        }

        /**
         * Tries each name in order and returns the first that Class.forName loads, skipping names
         * that fail. For example, ["x.Missing", a gallery class name] yields the gallery class,
         * while an empty array or all-missing names yield null.
         */
        static Class<?> parentClass(AndromoActivity activity) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(className);
                } catch (ClassNotFoundException e) {
                }
            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the action bar setup and before any subclass code after super.onCreate, so
        // subclasses can count on their views already existing.
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // The Intent takes whatever parentClass finds, so isParentReachable returning true is
            // expected to mean a class was found, as PhotoDetailActivity's check does.
            Intent intent = new Intent(this, NavigationHelper.parentClass(this));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing after the start leaves the parent, not this screen, on top; CLEAR_TOP
            // reuses an existing parent instance.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    /**
     * Empty hook; subclasses may override it.
     */
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();
}
