/*
 * Main menu screen: an expandable list whose group titles, icons and child labels come from
 * TreeSyn arrays and are drawn by the inner adapter. Tapping a child compares its label with fixed
 * strings and starts the matching screen, while each remaining child of group 1 is handed to
 * TreeSyn.StartTest. In the lite build, labels listed in TreeSyn.FEE_EDITION are starred in yellow
 * and open a ConvertUtil popup instead of their screen. On create it greets the current user from
 * ListUserActivity and moves the group arrow near the right edge.
 */
package com.sydabex.fitness;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydabex.fitness.db.model.User;
import com.sydabex.fitness.gps.GPSTrackerActivity;
import com.sydabex.fitness.gps.TodayTargetActivity;
import com.sydabex.fitness.gps.TrackHistoryActivity;
import com.sydabex.fitness.lite.R;
import com.sydabex.fitness.myfitness.CurrentStats;
import com.sydabex.fitness.myfitness.LastedTest;
import com.sydabex.fitness.myfitness.UserInfomation;
import com.sydabex.fitness.myhistory.HistoryBloodActivity;
import com.sydabex.fitness.myhistory.HistoryBodyCompActivity;
import com.sydabex.fitness.myhistory.HistoryTestListActivity;
import com.sydabex.fitness.myprogress.ChartBloodActivity;
import com.sydabex.fitness.myprogress.ChartBodyCompActivity;
import com.sydabex.fitness.myprogress.ChartFitnessActivity;
import com.sydabex.fitness.tools.OneRepMax;
import com.sydabex.fitness.tools.TrainingZoneActivity;
import com.sydabex.fitness.util.ConvertUtil;
import com.sydabex.fitness.util.TreeSyn;

public class HomeActivity extends AbsExpandableList {

    private ExpandableListAdapter mAdapter;
    private User myUser;

    private DisplayMetrics metrics;
    private int width;

    /**
     * The adapter and onChildClick index these three arrays by the same group position, so they
     * need one entry per group in the same order.
     */
    private String[] groups = TreeSyn.GROUPS;
    private String[][] children = TreeSyn.CHILDREN;
    private int[] icon = TreeSyn.GROUP_ICONS;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        mAdapter = new MyExpandableListAdapter(this);
        setListAdapter(mAdapter);

        registerForContextMenu(getExpandableListView());

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;

        // Places the expand arrow between 50 dp and 20 dp from the right edge. On a 480 px screen
        // at density 1.5 those are 75 and 30 px, giving bounds of 405 and 450.
        getExpandableListView().setIndicatorBounds(width - getPixelsFromDips(50),
                width - getPixelsFromDips(20));

        // The returned user is dereferenced at once for the welcome toast, so a current user must
        // exist before this screen opens.
        myUser = ListUserActivity.getCurrentUser(this);
        Toast.makeText(this, "Welcome: " + myUser.name, Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns true when a tap was acted on, or the result of TreeSyn.StartTest for group 1, and
     * false when no label matches.
     */
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {
        boolean handled = true;
        String mChild = children[groupPosition][childPosition];

        // FOR LITE VERSION
        if (TreeSyn.lite) {
            // This lite check compares case-insensitively and runs before any routing, so a listed
            // item never reaches its screen in the lite build.
            for (String str : TreeSyn.FEE_EDITION)
                if (mChild.equalsIgnoreCase(str))
                {
                    ConvertUtil.popUp(this);
                    return true;
                }
        }

        // Routing compares labels exactly, so renaming an entry in TreeSyn.CHILDREN without
        // changing the matching literal here leaves its tap unhandled.
        if (children[groupPosition][childPosition].equals("User Information")) {
            Intent intent = new Intent(this, UserInfomation.class);
            startActivity(intent);
        } else if (children[groupPosition][childPosition].equals("My Current Stats")) {
            Intent intent = new Intent(this, CurrentStats.class);
            startActivity(intent);
        } else if (children[groupPosition][childPosition].equals("Edit Profile")) {
            Intent intent = new Intent(this, UserEditProfile.class);
            startActivity(intent);
        } else if (children[groupPosition][childPosition].equals("Latest Test Results")) {
            Intent intent = new Intent(this, LastedTest.class);
            startActivity(intent);
        } else if (groupPosition == 1) {
            handled = TreeSyn.StartTest(children[groupPosition][childPosition], this);
        } else if (children[groupPosition][childPosition].equals("Today Target")) {
            Intent intent = new Intent(this, TodayTargetActivity.class);
            startActivity(intent);
        } else if (children[groupPosition][childPosition].equals("GPS Tracker")) {
            Intent intent = new Intent(this, GPSTrackerActivity.class);
            startActivity(intent);
        } else if (children[groupPosition][childPosition].equals("GPS Tracker History")) {
            Intent intent = new Intent(this, TrackHistoryActivity.class);
            startActivity(intent);
        } else if (children[groupPosition][childPosition].equals("Body Composition Chart")) {
            Intent intent = new Intent(this, ChartBodyCompActivity.class);
            startActivity(intent);
        } else if (children[groupPosition][childPosition].equals("Fitness Test Chart")) {
            Intent intent = new Intent(this, ChartFitnessActivity.class);
            startActivity(intent);
        } else if (children[groupPosition][childPosition].equals("Blood Pressure Chart")){
            Intent intent = new Intent(this, ChartBloodActivity.class);
            startActivity(intent);
        }
        else if (children[groupPosition][childPosition].equals("One Rep Max Tools")) {
        	Intent intent = new Intent(this, OneRepMax.class);
        	startActivity(intent);
        } 
        else if (children[groupPosition][childPosition].equals("Training Zones")) {
        	Intent intent = new Intent(this, TrainingZoneActivity.class);
        	startActivity(intent);
        } 
        else if (children[groupPosition][childPosition].equals("Body Composition History")){
            Intent intent = new Intent(this, HistoryBodyCompActivity.class);
            startActivity(intent);
        }
        else if (children[groupPosition][childPosition].equals("Fitness Test History")){
            Intent intent = new Intent(this, HistoryTestListActivity.class);
            startActivity(intent);
        }
        else if (children[groupPosition][childPosition].equals("Blood Pressure History")){
        	Intent intent = new Intent(this, HistoryBloodActivity.class);
        	startActivity(intent);
        }
        else
            handled = false;

        return handled;
    }

    public void onGroupExpand(int groupPosition) {
        super.onGroupExpand(groupPosition);
    }

    /**
     * Converts dp to pixels: value times density, rounded by adding 0.5 before
     * truncating. For example, 20 at density 2.0 gives 40.
     */
    private int getPixelsFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }

    /**
     * Back finishes this screen directly; other keys return false without reaching the superclass
     * handler.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            handled = true;
        }
        return handled;
    }

    /**
     * Serves the outer activity's groups, children and icon arrays; ids are plain positions.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter {

        private LayoutInflater mInflater;

        public MyExpandableListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public Object getChild(int groupPosition, int childPosition) {
            return children[groupPosition][childPosition];
        }

        /**
         * Only the child position is used, so children at the same index in different groups share
         * an id.
         */
        public long getChildId(int groupPosition, int childPosition) {
            return (long) childPosition;
        }

        public int getChildrenCount(int groupPosition) {
            return children[groupPosition].length;
        }

        /**
         * Builds a new row 64 pixels high, right aligned, with 30 pixels of right padding and
         * white text on the selector_child background.
         */
        public TextView getGenericView() {
            // Layout parameters for the ExpandableListView
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, 64);
            TextView textView = new TextView(HomeActivity.this);
            textView.setLayoutParams(lp);
            // Center the text vertically, aligned right
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            textView.setBackgroundResource(R.drawable.selector_child);
            textView.setDrawingCacheBackgroundColor(0);

            textView.setTextColor(Color.WHITE);
            // Set the text starting position
            textView.setPadding(0, 0, 30, 0);
            return textView;
        }

        /**
         * A new row is built on every call; convertView is not reused for children.
         */
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {

            TextView textView = getGenericView();
            textView.setText(getChild(groupPosition, childPosition).toString());

            // FOR LITE VERSION
            String mChild = getChild(groupPosition, childPosition).toString();
            // In the lite build, entries listed in FEE_EDITION get a star prefix and yellow text,
            // marking the items that onChildClick blocks with a popup.
            if (TreeSyn.lite) {
                for (String str : TreeSyn.FEE_EDITION)
                    if (mChild.equalsIgnoreCase(str)) {
                        textView.setText("*    " + getChild(groupPosition, childPosition).toString());
                        textView.setTextColor(Color.YELLOW);
                    }
            }

            return textView;
        }

        /**
         * Inflates single_home only when no recycled view is passed, and stores the found views in
         * a ViewHoler tag so later calls skip the lookups.
         */
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {

            ViewHoler holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.single_home, null);

                holder = new ViewHoler();
                holder.relative = (RelativeLayout) convertView.findViewById(R.id.RLayout1);
                holder.textView = (TextView) convertView.findViewById(R.id.texview);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHoler) convertView.getTag();
            }

            // The first group gets the top background, the last gets the bottom one and the rest
            // get the center one. With a single group, position 0 is checked first, so it gets the
            // top background.
            if (groupPosition == 0)
                holder.relative.setBackgroundResource(R.drawable.selector_top);
            else if (groupPosition == groups.length - 1)
                holder.relative.setBackgroundResource(R.drawable.selector_bottom);
            else
                holder.relative.setBackgroundResource(R.drawable.selector_center);

            holder.textView.setText(groups[groupPosition] + "");
            holder.imageView.setImageResource(icon[groupPosition]);

            return convertView;
        }

        public Object getGroup(int groupPosition) {
            return groups[groupPosition];
        }

        public int getGroupCount() {
            return groups.length;
        }

        public long getGroupId(int groupPosition) {
            return (long) groupPosition;
        }

        /**
         * Every child is selectable, which lets taps reach onChildClick.
         */
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public boolean hasStableIds() {
            return true;
        }

    }

    /**
     * Holds the views found in one inflated single_home row so getGroupView can reuse them through
     * the view tag.
     */
    static class ViewHoler {
        RelativeLayout relative;
        TextView textView;
        ImageView imageView;
        ImageView arrowView;
    }
}
