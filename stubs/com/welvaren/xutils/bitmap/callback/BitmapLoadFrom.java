// Stand-in for xUtils 2's BitmapLoadFrom (shipped renamed under com.welvaren.xutils; no registry serves it):
// where a bitmap came from; this stand-in keeps no cache, so always from its URI.
package com.welvaren.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}
