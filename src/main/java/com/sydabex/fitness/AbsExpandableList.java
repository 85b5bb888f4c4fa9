/*
 * Base for expandable-list screens with the same options menu as AbsMenu: Exit, plus a
 * full-version link in the lite build. It reads and writes AbsMenu.clickExit, so choosing Exit on
 * any screen of either kind makes each screen below finish as it resumes.
 */
package com.sydabex.fitness;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.util.TreeSyn;

public class AbsExpandableList extends ExpandableListActivity {
    public static boolean clickExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newly created screen clears the shared exit flag, so screens opened later are not
        // closed by it.
        AbsMenu.clickExit = false;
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
        if (AbsMenu.clickExit)
            finish();
    }

    @Override
    public boolean onMenuItemSelected(int itemId, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.button_exit:
                AbsMenu.clickExit = true;
                finish();
                return true;
            // Opens the full-version link in a viewer and finishes this screen.
            case R.id.button_get_full_version:
                startActivity(new Intent("android.intent.action.VIEW", Uri
                        .parse(getString(R.string.link_full_version))));
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
