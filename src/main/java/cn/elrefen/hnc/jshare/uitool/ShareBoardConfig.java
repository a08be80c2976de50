package cn.elrefen.hnc.jshare.uitool;

/**
 * Settings of the share board.
 */
public class ShareBoardConfig {
    /**
     * Told when the board is closed without a platform being picked.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    OnDismissListener mOnDismissListener;

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }
}
