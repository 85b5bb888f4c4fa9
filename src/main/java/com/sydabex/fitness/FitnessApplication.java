/*
 * Application class adding nothing to the inherited MyTracksApplication behavior.
 */
package com.sydabex.fitness;

import com.sydabex.gpstracker.apps.mytracks.MyTracksApplication;

public class FitnessApplication extends MyTracksApplication {
}
