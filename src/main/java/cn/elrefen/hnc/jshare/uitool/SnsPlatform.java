package cn.elrefen.hnc.jshare.uitool;

/**
 * One entry of the share board. keyword and icon are resource names (a string and a drawable); a
 * name with no resource behind it shows as the keyword itself and without an icon.
 */
public class SnsPlatform {
    final String keyword;
    final String name;
    final String icon;
    final int index;

    SnsPlatform(String keyword, String name, String icon, int index) {
        this.keyword = keyword;
        this.name = name;
        this.icon = icon;
        this.index = index;
    }
}
