package com.brareto.network.optional.cache;

/**
 * Mutable name/value pair, reused while reading a cache file line by line.
 */
public class StringPair {
    public String first;
    public String second;
}
