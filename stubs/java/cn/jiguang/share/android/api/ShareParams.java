/*
 * Replacement for JShare's cn.jiguang.share.android.api.ShareParams: what to share. Share types:
 * 1 text, 2 image, 3 web page.
 */
package cn.jiguang.share.android.api;

public class ShareParams {
    private int shareType;
    String title;
    String text;
    String url;
    String imagePath;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareType() {
        return shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
