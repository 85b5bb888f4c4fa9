/*
 * Reuses the MyTracks screen to show one stored track on a map. A non-cancelable progress dialog
 * covers the setup, and a finally block dismisses it on success, on a missing id and on an
 * exception alike. The track id comes from ID_MAP_HISTORY, and -1 or a thrown exception leads to
 * an error toast instead of showTrack.
 */
package com.sydabex.fitness.gps;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.sydabex.fitness.lite.R;
import com.sydabex.gpstracker.apps.mytracks.MyTracks;

public class TrackHistoryDetailMap extends MyTracks {

	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dialog = ProgressDialog.show(this, "", "Please wait....", true);
		dialog.setCancelable(false);
		
		findViewById(R.id.messagepane).setVisibility(View.GONE);
			
		try {
			setContentView(com.sydabex.fitness.lite.R.layout.gps_history_detail_map);
			long id = this.getIntent().getLongExtra(
					TrackHistoryDetailActivity.ID_MAP_HISTORY, -1);
			
			// -1 is the default when the extra is missing, since no track id was passed.
			if (id == -1) {
				Toast.makeText(this, "Error to load map!", Toast.LENGTH_LONG)
						.show();
			} else {
				showTrack(id);
			}
		} catch (Exception e) {
			Toast.makeText(this, "Error to load map!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}finally{
			dialog.dismiss();
		}

	}

}
