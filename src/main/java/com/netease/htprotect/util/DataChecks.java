/*
 * Static checks on strings and byte arrays. isUuid and isValidKey apply the same rules that
 * HtpManager's getters use inline, and the two private helpers find the first occurrence of one
 * byte array inside another.
 */
package com.netease.htprotect.util;

import android.text.TextUtils;

public final class DataChecks {

    /**
     * True only for a 36-character hex UUID in 8-4-4-4-12 groups; null or empty gives false.
     */
    public static boolean isUuid(String uuid) {
        return !TextUtils.isEmpty(uuid)
                && uuid.length() == 36
                && uuid.matches("^[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}$");
    }

    /**
     * Needs at least 16 characters and no leading "00000000"; a 15-character string fails on
     * length alone.
     */
    public static boolean isValidKey(String keys) {
        return !TextUtils.isEmpty(keys)
                && keys.length() >= 16
                && !keys.startsWith("00000000");
    }

    /**
     * 找到byte数组中第一次出现另一byte数组的位置
     * @param keywordArr 被查找的数组
     * @param targetArr  另一byte数组
     * @param startIdx   开始查找的位置
     * @return 第一次出现的位置，未找到返回-1
     */
    private static int indexOf(byte[] keywordArr, byte[] targetArr, int startIdx) {
        // A null or empty array on either side means no match, so an empty target returns -1
        // rather than 0.
        if (keywordArr == null || targetArr == null || keywordArr.length == 0 || targetArr.length == 0) {
            return -1;
        }
        int endIdx = keywordArr.length;
        if (endIdx > keywordArr.length) {
            endIdx = keywordArr.length;
        }
        // Scans from startIdx to the end of keywordArr and tries a full match only where the first
        // byte agrees.
        for (int i = startIdx; i < endIdx; i++) {
            if (keywordArr[i] == targetArr[0]) {
                // 防止越界
                if ((i + targetArr.length) <= endIdx) {
                    int j = 1;
                    while (j < targetArr.length && keywordArr[i + j] == targetArr[j]) {
                        j++;
                    }
                    // j reaches the target length only when every byte matched; searching {2,3} in
                    // {1,2,3} matches at i=1 and returns 1.
                    if (j == targetArr.length) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    // 只在 [startIdx, endIdx) 范围内查找
    private static int indexOfRange(byte[] keywordArr, byte[] targetArr, int startIdx, int endIdx) {
        if (keywordArr == null || targetArr == null || keywordArr.length == 0 || targetArr.length == 0) {
            return -1;
        }
        // An end past the array is clamped to its length, and a match must fit wholly before
        // endIdx, so searching {2,3} in {1,2,3} with endIdx 2 returns -1.
        if (endIdx > keywordArr.length) {
            endIdx = keywordArr.length;
        }
        for (int i = startIdx; i < endIdx; i++) {
            if (keywordArr[i] == targetArr[0]) {
                // 防止越界
                if ((i + targetArr.length) <= endIdx) {
                    int j = 1;
                    while (j < targetArr.length && keywordArr[i + j] == targetArr[j]) {
                        j++;
                    }
                    if (j == targetArr.length) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }
}
