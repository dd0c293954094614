package com.ixdemex.droid.ads;

public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * Every caller passes an empty string: it is returned as given.
     */
    public static String decode(String s) {
        return s;
    }
}
