/*
 * Base activity that gives each screen an options menu with Exit and, when TreeSyn.lite is set, a
 * full-version link. Exit sets the static clickExit flag and finishes. Each screen below then
 * finishes in onResume, unwinding the stack until a newly created screen clears the flag.
 */
package com.sydabex.fitness;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.TreeSyn;

public class AbsMenu extends Activity {
    /**
     * Static, so one value is shared by all AbsMenu and AbsExpandableList screens.
     */
    public static boolean clickExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickExit = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.abs_menu_exit, menu);
        if (TreeSyn.lite)
            inflater.inflate(R.menu.abs_menu_full_ver, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (clickExit)
            finish();
    }

    @Override
    public boolean onMenuItemSelected(int itemId, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.button_exit:
                clickExit = true;
                finish();
                return true;
            case R.id.button_get_full_version:
                // The link comes from the link_full_version string and opens in a VIEW intent
                // before this screen finishes.
                startActivity(new Intent("android.intent.action.VIEW", Uri
                        .parse(getString(R.string.link_full_version))));
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
