// Stand-in for the Umeng share SDK (not served by any registry): SnsPlatform, one board entry.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mShowWord;
}
