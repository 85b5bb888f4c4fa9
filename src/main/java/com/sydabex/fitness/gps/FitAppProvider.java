/*
 * Subclasses the MyTracks content provider and adds or overrides nothing.
 */
package com.sydabex.fitness.gps;

import com.sydabex.gpstracker.apps.mytracks.content.MyTracksProvider;

public class FitAppProvider extends MyTracksProvider {

}
