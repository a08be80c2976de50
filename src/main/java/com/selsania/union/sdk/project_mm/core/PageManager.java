package com.selsania.union.sdk.project_mm.core;

import com.selsania.union.sdk.project_mm.web_ui.view.WebPage;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.project_util.utils.thread.ThreadUtil;

import java.util.ArrayList;

/**
 * The stack of open pages, bottom first. A page is shown (push) on the main thread. Pop, close
 * and remove take the page off the stack at once, on the calling thread, and close it on the
 * main thread, so a page opened in the same call (posted) lands after them.
 */
public class PageManager {

    private static final ArrayList<WebPage> pages = new ArrayList<>();

    /**
     * Shows the page on top of the stack; call on the main thread.
     */
    public static void push(WebPage page) {
        synchronized (pages) {
            pages.add(page);
        }
        try {
            page.show();
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
            synchronized (pages) {
                pages.remove(page);
            }
        }
    }

    /**
     * Closes the top page; returns it, or null when none is open.
     */
    public static WebPage pop() {
        WebPage page;
        synchronized (pages) {
            if (pages.isEmpty()) {
                return null;
            }
            page = pages.remove(pages.size() - 1);
        }
        close(page);
        return page;
    }

    public static void closeAllPages() {
        while (pop() != null) {
        }
    }

    /**
     * Closes the page at the given stack position (0 = bottom); does nothing for a position off
     * the stack.
     */
    public static void removePage(int index) {
        WebPage page;
        synchronized (pages) {
            if (index < 0 || index >= pages.size()) {
                return;
            }
            page = pages.remove(index);
        }
        close(page);
    }

    /**
     * The title bar's back icon: leaves the top page.
     */
    public static void goBack() {
        pop();
    }

    public static WebPage getTopPage() {
        synchronized (pages) {
            return pages.isEmpty() ? null : pages.get(pages.size() - 1);
        }
    }

    public static int getPageCount() {
        synchronized (pages) {
            return pages.size();
        }
    }

    private static void close(final WebPage page) {
        ThreadUtil.executeOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    page.onPageClose();
                } catch (Exception e) {
                    LogUtils.isExceptionInfo(e);
                }
            }
        });
    }
}
