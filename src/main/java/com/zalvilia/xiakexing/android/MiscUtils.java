/*
 * Lists file names in a directory that match a simple wildcard pattern. The pattern is turned into
 * a regular expression before the files are scanned.
 */
package com.zalvilia.xiakexing.android;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 文件工具。
 */
public class MiscUtils {

    /**
     * 列出目录里名字符合通配符（如 "*.mp4"，支持 * 和 ?）的文件名（不含路径），按名字倒序，
     * 即录像按时间从新到旧。目录不存在时返回空数组。
     */
    public static String[] getFiles(File dir, String glob) {
        // Only * and ? become regex syntax. Every other character is quoted so that it matches
        // literally; "*.mp4" becomes ".*" followed by quoted ".", "m", "p" and "4".
        StringBuilder regex = new StringBuilder();
        for (char c : glob.toCharArray()) {
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        Pattern pattern = Pattern.compile(regex.toString());
        List<String> names = new ArrayList<String>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // matches() must cover the whole name, and only regular files count, so
                // subdirectories never appear.
                if (file.isFile() && pattern.matcher(file.getName()).matches()) {
                    names.add(file.getName());
                }
            }
        }
        Collections.sort(names, Collections.<String>reverseOrder());
        return names.toArray(new String[0]);
    }
}
