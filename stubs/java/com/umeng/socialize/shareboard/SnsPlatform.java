// Plain stand-in for the Umeng share SDK (not served here): one share-board entry, identified by its keyword.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    /**
     * Only the keyword is kept; the real SnsPlatform also carries the entry's label and icons.
     */
    public String mKeyword;
}
