package app.page;

import java.util.Map;

/** The FDT session's open pages, keyed by page uuid (PageData). */
public class PageDataStore {
    public Map pages;
}
