// Stand-in for xUtils 2's disk cache file name generator (com.lidroid.xutils.cache.FileNameGenerator).
package com.lidroid.xutils.cache;

public interface FileNameGenerator {
    String generate(String key);
}
