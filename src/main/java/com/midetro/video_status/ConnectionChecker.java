package com.midetro.video_status;

import com.norralin.developers.adds.NetworkChecker;

/**
 * The app's name for NetworkChecker: isConnected(Context) tells whether a network is connected.
 */
public class ConnectionChecker extends NetworkChecker {
}
