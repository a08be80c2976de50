/*
 * Holds one parsed share request; the constants name the shareType values for text, image and
 * webpage shares.
 */
package cn.elrefen.hnc.share;

public class ShareAPIInfo {
    public final static int SHARE_TEXT = 1;
    public final static int SHARE_IMAGE = 2;
    public final static int SHARE_WEBPAGE = 3;

    public String platform;
    public int shareType;
    public String title;
    public String desc;
    public String imgPath;
    public String url;
}
