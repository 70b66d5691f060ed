// Stand-in for the AdMob SDK's AdView, which no registry here serves: the type only, as the app calls nothing on it.
package com.google.ads;

public class AdView {
}
