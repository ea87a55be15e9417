// Stand-in for xUtils 2's BitmapDisplayConfig (shipped renamed under com.welvaren.xutils; no registry serves it):
// the display options BitmapUtils hands to its callback; this stand-in has none to set.
package com.welvaren.xutils.bitmap;

public class BitmapDisplayConfig {
}
