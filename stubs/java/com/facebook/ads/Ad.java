// Plain stand-in for the Audience Network Ad, with no network, used so the app's code runs.
package com.facebook.ads;

public interface Ad {
}
