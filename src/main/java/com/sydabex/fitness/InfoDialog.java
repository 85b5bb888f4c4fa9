/*
 * Untitled dialog with two buttons: Done dismisses it, and View More opens the full-version link
 * in a viewer without dismissing the dialog. The link string is read from resources once, in the
 * constructor.
 */
package com.sydabex.fitness;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.sydabex.fitness.lite.R;

public class InfoDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Kept so the click handler can start the link activity.
     */
    private Context mContext;
    private String mLink;

    private Button buttonDone, buttonMore;

    public InfoDialog(Context context) {
        super(context, R.style.style_dialog);
        mContext = context;
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialoginfomation);

        mLink = context.getString(R.string.link_full_version);

        buttonDone = (Button) findViewById(R.id.info_button_done);
        buttonMore = (Button) findViewById(R.id.info_button_viewmore);

        buttonDone.setOnClickListener(this);
        buttonMore.setOnClickListener(this);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_button_done:
                dismiss();
                break;

            case R.id.info_button_viewmore: // open the full version link
                mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mLink)));

                break;

            default:
                dismiss();
        }

    }

}
