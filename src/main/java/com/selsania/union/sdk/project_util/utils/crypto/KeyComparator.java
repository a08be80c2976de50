package com.selsania.union.sdk.project_util.utils.crypto;

import java.util.Comparator;

/**
 * public int compare(Object a, Object b)
 * 返回负数，a在前 b在后
 * 返回正数，a在后 b在前
 * 返回0，a和b平起平坐
 * <p>
 * 比较器加到map中
 * new TreeMap<>(new KeyComparator());
 */
class KeyComparator implements Comparator {
    /**
     * 传进的都是map里面的key值key0和key1，按字符串升序比较:
     * 若大于0则key0在key1后面; 若小于0则key0在key1前面.
     */
    public int compareKeys(String key0, String key1) {
        return key0.compareTo(key1);
    }

    /**
     * compare中的o就是map中的key，所以key得是String.
     */
    @Override
    public int compare(Object o1, Object o2) {
        String key0 = (String) o1;
        String key1 = (String) o2;
        return compareKeys(key0, key1);
    }
}
